/*
 * Adds one area code to BaseResponse's result; null when the reply omits it.
 */
package com.solmeno.id3.sdk.data.response;

public class AreaDeleteResponse extends BaseResponse {

    private static final long serialVersionUID = 1645900542801989248L;

    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }
}
