/*
 * Holds the account's identity, tokens and profile, updated in two separate parts so a token
 * refresh never overwrites the profile and a profile fetch never touches the tokens. email and
 * nickName have no setters, so only updateUserInfo changes them.
 */
package com.solmeno.id3.sdk.data;

import com.solmeno.id3.sdk.data.response.UserInfoResponse;
import com.solmeno.id3.sdk.data.response.UserTokenResponse;

import java.io.Serializable;

/**
 * The signed-in account. DataManager keeps it as JSON in the preferences, so the field names are
 * also its stored keys.
 */
public class User implements Serializable, Cloneable {
    private static final long serialVersionUID = 3702222465274633321L;
    private String userCode;
    private String accessToken;
    private String refreshToken;
    private String email;
    private String nickName;
    private String logo;

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getEmail() {
        return this.email;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public String getUserCode() {
        return this.userCode;
    }

    /**
     * Setting a token by hand bypasses updateUserToken, so the refresh token is left as it was.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Takes the profile from userService/getUserInfo; the tokens are left as they are.
     */
    public void updateUserInfo(UserInfoResponse response) {
        // userCode is taken from the profile too, replacing whatever was set before.
        this.userCode = response.getUserCode();
        this.email = response.getEmail();
        this.nickName = response.getNickName();
        this.logo = response.getLogo();
    }

    /**
     * Takes the tokens from a login or token refresh; the profile is left as it is.
     */
    public void updateUserToken(UserTokenResponse response) {
        // Both tokens are replaced together; a null in the response clears the stored token.
        this.accessToken = response.getAccessToken();
        this.refreshToken = response.getRefreshToken();
    }
}
