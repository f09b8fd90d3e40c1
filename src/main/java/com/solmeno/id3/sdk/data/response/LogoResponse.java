/*
 * Carries a single logoUrl string beside the inherited status fields.
 */
package com.solmeno.id3.sdk.data.response;

/**
 * logoUrl is a path on the image server; SDKConfig.imageUrl makes it a full address.
 */
public class LogoResponse extends BaseResponse {

    private static final long serialVersionUID = -3535637160958332650L;

    private String logoUrl;

    public String getLogoUrl() {
        return logoUrl;
    }
}
