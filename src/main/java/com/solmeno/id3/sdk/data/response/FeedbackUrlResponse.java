/*
 * Carries the presigned string beside the inherited retCode and retMsg.
 */
package com.solmeno.id3.sdk.data.response;

public class FeedbackUrlResponse extends BaseResponse {

    private static final long serialVersionUID = 1798718973853259746L;

    private String presigned;

    public String getPresigned() {
        return presigned;
    }
}
