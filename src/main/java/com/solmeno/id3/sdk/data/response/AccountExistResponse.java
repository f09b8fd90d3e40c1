/*
 * Adds one flag to BaseResponse; it stays 0, which is not the registered value, when the reply
 * omits it.
 */
package com.solmeno.id3.sdk.data.response;

/**
 * isRegistered is 1 when the login name already has an account.
 */
public class AccountExistResponse extends BaseResponse {

    private static final long serialVersionUID = 8348780020131097171L;

    private int isRegistered;

    public int getIsRegistered() {
        return isRegistered;
    }
}
