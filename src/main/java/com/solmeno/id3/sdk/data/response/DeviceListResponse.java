/*
 * Holds the list of Device entries from the devices key; null when that key is absent.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Device;

import java.util.ArrayList;

public class DeviceListResponse extends BaseResponse {

    private static final long serialVersionUID = -3905311324748780559L;

    private ArrayList<Device> devices;

    public ArrayList<Device> getDevices() {
        return devices;
    }
}
