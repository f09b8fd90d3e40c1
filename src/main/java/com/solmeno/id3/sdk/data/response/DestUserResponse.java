/*
 * Carries the destUser string beside the inherited status fields.
 */
package com.solmeno.id3.sdk.data.response;

public class DestUserResponse extends BaseResponse {

    private static final long serialVersionUID = -4349685329051559581L;

    private String destUser;

    public String getDestUser() {
        return destUser;
    }
}
