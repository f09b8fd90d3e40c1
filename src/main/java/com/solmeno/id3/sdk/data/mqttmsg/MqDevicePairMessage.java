/*
 * mac and deviceType name the host, and devices lists its children; getDevices returns null, not
 * an empty list, when the content has no devices.
 */
package com.solmeno.id3.sdk.data.mqttmsg;

import com.solmeno.id3.sdk.data.Device;

import java.util.ArrayList;

/**
 * Content of a P003 message: a host reports the child devices now paired with it.
 */
public class MqDevicePairMessage {
    private String mac;
    private String deviceType;
    private ArrayList<Device> devices;

    public ArrayList<Device> getDevices() {
        return this.devices;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getMac() {
        return this.mac;
    }
}
