/*
 * Carries a single shareCode string beside the inherited status fields.
 */
package com.solmeno.id3.sdk.data.response;

public class ShareCodeResponse extends BaseResponse {

    private static final long serialVersionUID = -4322029144578577888L;

    private String shareCode;

    public String getShareCode() {
        return shareCode;
    }
}
