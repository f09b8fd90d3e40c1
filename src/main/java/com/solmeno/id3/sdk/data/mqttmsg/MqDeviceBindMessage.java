/*
 * Holds only the two fields that identify the device; both stay null when the content omits them.
 */
package com.solmeno.id3.sdk.data.mqttmsg;

/**
 * Content of a P014 message: a device bound itself after network provisioning.
 */
public class MqDeviceBindMessage {
    private String mac;
    private String deviceType;

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getMac() {
        return this.mac;
    }
}
