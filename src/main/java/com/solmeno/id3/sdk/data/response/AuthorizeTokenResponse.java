/*
 * Carries the access token, refresh token and user code from a token answer. The fields are
 * private and have no setters, so they are filled only when the response is deserialized.
 */
package com.solmeno.id3.sdk.data.response;

public class AuthorizeTokenResponse extends BaseResponse {

    private static final long serialVersionUID = -8895224885284070109L;

    private String accessToken;
    private String refreshToken;
    private String userCode;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserCode() {
        return userCode;
    }
}
