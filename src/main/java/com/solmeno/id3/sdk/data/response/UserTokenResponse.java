/*
 * Holds the access and refresh tokens from a token response, plus a location code. The location
 * code starts as "" rather than null.
 */
package com.solmeno.id3.sdk.data.response;

public class UserTokenResponse extends BaseResponse {

    private static final long serialVersionUID = -2445650254306004299L;

    /**
     * Defaults to "", so the getter returns an empty string when the value is never set.
     */
    private String newlyLocationCode = "";
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getNewlyLocationCode() {
        return newlyLocationCode;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setNewlyLocationCode(String newlyLocationCode) {
        this.newlyLocationCode = newlyLocationCode;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
