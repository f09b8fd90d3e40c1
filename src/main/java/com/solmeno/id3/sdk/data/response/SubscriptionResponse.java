/*
 * Carries a single subs string beside the inherited status fields.
 */
package com.solmeno.id3.sdk.data.response;

public class SubscriptionResponse extends BaseResponse {

    private static final long serialVersionUID = 8508474130304298264L;

    private String subs;

    public String getSubs() {
        return subs;
    }
}
