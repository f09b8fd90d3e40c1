/*
 * One interface receives every asynchronous SDK result, so an implementation must supply all
 * methods, including those for channels it never uses.
 */
package com.solmeno.id3.sdk;

import android.bluetooth.le.ScanResult;

import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.mqttmsg.MqMsgMessage;
import com.solmeno.id3.sdk.service.ApiException;

import java.util.ArrayList;

/**
 * Callbacks from the SDK's channels (cloud, MQTT, UDP, multicast, BLE). ID3Sdk.setSDKListener hands
 * one listener to all of them. Where a call failed, apiException says why; mac and deviceType may
 * then be null.
 */
public interface SDKListener {

    /**
     * From BleManager, true comes once the device can take a request, after notifications are
     * enabled; false comes on every disconnect.
     */
    void didBleConnectionStateChanged(boolean isConnected);

    /**
     * Called for each advertisement, so one device arrives many times.
     */
    void didBluetoothDeviceDataReceive(ScanResult scanResult);

    void didChildDeviceDelete(boolean result, ApiException apiException, String mac, String deviceType);

    /**
     * From BleManager this also reports a refused second request (30102), a timeout (30103), a
     * send failure (30101) and a device reply of -1 (30110).
     */
    void didDeviceApConfigResult(boolean result, ApiException apiException, String mac, String deviceType);

    void didDeviceBind(String mac, String deviceType, ArrayList<?> childDeviceList);

    void didDeviceDataReceive(String mac, String deviceType, ArrayList<?> cmdList);

    void didDeviceOffline(String mac, String deviceType);

    void didDeviceOnline(String mac, String deviceType);

    void didDevicePair(boolean result, ApiException apiException, String mac, String deviceType, Device childDevice);

    void didDeviceStatusReceive(String mac, String deviceType, ArrayList<?> cmdList);

    void didDeviceUpdate(String mac, String deviceType);

    void didDeviceUpdateMsgReceive(String mac, String deviceType, String msgId, String msgContent);

    void didDeviceVersionUpdate(boolean result, ApiException apiException, String mac, String deviceType);

    void didDeviceVersionUpdateProgress(ApiException exception, String mac, String deviceType, int rateValue);

    /**
     * From BleManager: 30111 for a refused second request, 30112 for a timeout, 30113 for a send
     * failure, and 30110 for a device reply of -1.
     */
    void didDeviceWifiSetResult(boolean result, ApiException apiException, String mac, String deviceType);

    void didMqConnectionStateChanged(boolean isConnect);

    void didNeedReLogin();

    void msgReceive(MqMsgMessage mqMsg);
}
