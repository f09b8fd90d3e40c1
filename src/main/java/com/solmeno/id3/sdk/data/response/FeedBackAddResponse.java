/*
 * Carries the fbNo string that a feedback add answer returns.
 */
package com.solmeno.id3.sdk.data.response;

public class FeedBackAddResponse extends BaseResponse {

    private static final long serialVersionUID = -8925466709192590582L;

    private String fbNo;

    public String getFbNo() {
        return fbNo;
    }
}
