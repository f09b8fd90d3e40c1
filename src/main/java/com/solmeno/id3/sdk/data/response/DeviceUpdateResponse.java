/*
 * Holds the deviceLogo string returned after a device update.
 */
package com.solmeno.id3.sdk.data.response;

public class DeviceUpdateResponse extends BaseResponse {

    private static final long serialVersionUID = 7848555027888308144L;

    private String deviceLogo;

    public String getDeviceLogo() {
        return deviceLogo;
    }
}
