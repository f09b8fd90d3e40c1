/*
 * Getter-only holder identifying the device by mac and type; fwVersion and deviceSignCode are kept
 * as text and stay null when the content omits them.
 */
package com.solmeno.id3.sdk.data.mqttmsg;

/**
 * Content of a P029 message: a device reports its firmware version and sign code.
 */
public class MqDeviceInfoMessage {
    private String mac;
    private String deviceType;
    private String fwVersion;
    private String deviceSignCode;

    public String getDeviceSignCode() {
        return this.deviceSignCode;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getFwVersion() {
        return this.fwVersion;
    }

    public String getMac() {
        return this.mac;
    }
}
