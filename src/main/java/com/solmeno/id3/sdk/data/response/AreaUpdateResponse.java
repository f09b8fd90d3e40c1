/*
 * Holds the areaLogo string from an area update answer, beside the inherited status fields.
 */
package com.solmeno.id3.sdk.data.response;

public class AreaUpdateResponse extends BaseResponse {

    private static final long serialVersionUID = -4437330693764186038L;

    private String areaLogo;

    public String getAreaLogo() {
        return areaLogo;
    }
}
