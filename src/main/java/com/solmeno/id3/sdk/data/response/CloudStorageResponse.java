/*
 * Holds custom device info as a LinkedHashMap, so iteration keeps the order in which the entries
 * were put. Unlike most responses here it has a setter, because its content is filled by code
 * rather than parsed into fields.
 */
package com.solmeno.id3.sdk.data.response;

import java.util.LinkedHashMap;

/**
 * Built by hand from the raw getCloudStorage map: every key besides retCode and retMsg goes into
 * deviceCustomInfoMap.
 */
public class CloudStorageResponse extends BaseResponse {

    private static final long serialVersionUID = -6871534171349988571L;

    private LinkedHashMap<String, Object> deviceCustomInfoMap;

    public LinkedHashMap<String, Object> getDeviceCustomInfoMap() {
        return deviceCustomInfoMap;
    }

    public void setDeviceCustomInfoMap(LinkedHashMap<String, Object> deviceCustomInfoMap) {
        this.deviceCustomInfoMap = deviceCustomInfoMap;
    }
}
