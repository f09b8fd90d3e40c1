/*
 * Carries a single status string beside the inherited retCode and retMsg.
 */
package com.solmeno.id3.sdk.data.response;

public class TransResultResponse extends BaseResponse {

    private static final long serialVersionUID = 4222777735899849376L;

    private String status;

    public String getStatus() {
        return status;
    }
}
