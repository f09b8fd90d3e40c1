/*
 * Looks up the system WifiManager once, from the application context, and returns that same
 * instance on every getmWifiManager call.
 */
package com.solmeno.id3.sdk.utils.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Holds the system WifiManager, taken from the application context.
 */
public class WifiMng {

    private final WifiManager mWifiManager;

    public WifiMng(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getmWifiManager() {
        return mWifiManager;
    }
}
