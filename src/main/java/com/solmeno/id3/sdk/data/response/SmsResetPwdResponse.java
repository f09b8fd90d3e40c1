/*
 * Carries the noticeCode string beside the inherited retCode and retMsg.
 */
package com.solmeno.id3.sdk.data.response;

public class SmsResetPwdResponse extends BaseResponse {

    private static final long serialVersionUID = 5955813312729384099L;

    private String noticeCode;

    public String getNoticeCode() {
        return noticeCode;
    }
}
