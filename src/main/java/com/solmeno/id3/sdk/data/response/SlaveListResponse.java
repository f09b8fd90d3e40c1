/*
 * Holds a list of Device entries read from the slaves key; null when that key is missing.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Device;

import java.util.ArrayList;

public class SlaveListResponse extends BaseResponse {

    private static final long serialVersionUID = -7323194219859498538L;

    private ArrayList<Device> slaves;

    public ArrayList<Device> getSlaves() {
        return slaves;
    }
}
