/*
 * Read-only result of adding an area: the new area's code and logo, plus childCode; each getter
 * returns null when the reply omits the value.
 */
package com.solmeno.id3.sdk.data.response;

/**
 * childCode is the code of a zone the server made with a new home; empty when it made none.
 */
public class AreaAddResponse extends BaseResponse {

    private static final long serialVersionUID = 6748069982836128795L;

    private String areaCode;
    private String areaLogo;
    private String childCode;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaLogo() {
        return areaLogo;
    }

    public String getChildCode() {
        return childCode;
    }
}
