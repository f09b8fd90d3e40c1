/*
 * Pairs the two values a password reset needs; both have getters and setters, so the holder can be
 * read from a reply or built by hand before the change call.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * What a checked backup code gives back: the token and user code that changePwdByToken takes to
 * set a new password.
 */
public class ResetPwdData implements Serializable {
    private static final long serialVersionUID = 5728736130201926788L;
    private String forgetToken;
    private String userCode;

    public String getForgetToken() {
        return this.forgetToken;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public void setForgetToken(String forgetToken) {
        this.forgetToken = forgetToken;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
