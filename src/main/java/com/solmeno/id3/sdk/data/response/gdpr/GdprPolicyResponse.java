/*
 * Carries a policy's version and url strings beside the inherited status fields.
 */
package com.solmeno.id3.sdk.data.response.gdpr;

import com.solmeno.id3.sdk.data.response.BaseResponse;

public class GdprPolicyResponse extends BaseResponse {

    private static final long serialVersionUID = -3018340949982676318L;

    private String version;
    private String url;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
