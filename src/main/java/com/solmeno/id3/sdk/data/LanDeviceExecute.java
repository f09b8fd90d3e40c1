/*
 * One class serves both the request and its acknowledgement; sn is a long, and deviceData keeps
 * commands in the order they were put.
 */
package com.solmeno.id3.sdk.data;

import java.util.LinkedHashMap;

/**
 * Device data request or control command, and the device's DEVICE_DATA_ACK or
 * DEVICE_CONTROL_ACK. deviceData maps command names to values.
 */
public class LanDeviceExecute {
    public String msgType;
    public long sn;
    public String deviceMac;
    public String deviceType;
    public LinkedHashMap<String, Object> deviceData;
}
