/*
 * Carries a single code string beside the inherited retCode and retMsg.
 */
package com.solmeno.id3.sdk.data.response;

public class CodeResponse extends BaseResponse {

    private static final long serialVersionUID = 6581472114602165267L;

    private String code;

    public String getCode() {
        return code;
    }
}
