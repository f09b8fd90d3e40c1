/*
 * Reads forgetToken and userCode from a reset answer and exposes them only through toResetPwdData.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.ResetPwdData;

public class ResetPwdResponse extends BaseResponse {

    private static final long serialVersionUID = 7708643762035316048L;

    private String forgetToken;
    private String userCode;

    /**
     * Builds a new ResetPwdData on each call, copying both strings as they stand, nulls included.
     */
    public ResetPwdData toResetPwdData() {
        ResetPwdData resetPwdData = new ResetPwdData();
        resetPwdData.setForgetToken(forgetToken);
        resetPwdData.setUserCode(userCode);
        return resetPwdData;
    }
}
