/*
 * rateValue is an int and stays 0 when the content omits it, so a missing value reads as no
 * progress.
 */
package com.solmeno.id3.sdk.data.mqttmsg;

/**
 * Content of a P026 message: firmware update progress of a device, in percent.
 */
public class MqDeviceProgressMessage {
    private String mac;
    private String deviceType;
    private int rateValue;

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getMac() {
        return this.mac;
    }

    public int getRateValue() {
        return this.rateValue;
    }
}
