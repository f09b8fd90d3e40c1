/*
 * Getters only, so content read from a message cannot be changed afterwards; childDevice and
 * deviceVersion stay null when a message omits them, and actionResult and errorCode stay 0, which
 * is not the success value, so a message lacking actionResult reads as failed.
 */
package com.solmeno.id3.sdk.data.mqttmsg;

import com.solmeno.id3.sdk.data.Device;

/**
 * Content of a P009 acknowledgement of a device action (pairing, child delete, firmware update).
 * actionResult is 1 on success; errorCode tells why it failed.
 */
public class MqDeviceActionAckMessage {
    private String mac;
    private String deviceType;
    private String actionType;
    private int actionResult;
    private int errorCode;
    private Device childDevice;
    private String deviceVersion;

    public int getActionResult() {
        return this.actionResult;
    }

    public String getActionType() {
        return this.actionType;
    }

    public Device getChildDevice() {
        return this.childDevice;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getDeviceVersion() {
        return this.deviceVersion;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMac() {
        return this.mac;
    }
}
