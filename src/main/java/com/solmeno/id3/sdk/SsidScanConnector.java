/*
 * Joins the phone to a Wi-Fi network reported by a scan, using the credentials UdpManager holds
 * for the current flow. For each scan result, the network's security type and any saved
 * configuration decide how to connect. A saved configuration is reused, an open network is added
 * without a password, and any other network is added with the stored password. The outcome is only
 * logged.
 */
package com.solmeno.id3.sdk;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.solmeno.id3.sdk.utils.wifi.Wifi;
import com.solmeno.id3.sdk.utils.wifi.WifiMng;

import timber.log.Timber;

class SsidScanConnector implements Wifi.SsidScanResult {

    public final UdpManager udpManager;
    public final  WifiMng wifiMng;
    public final int numOpenNetworksKept;

    public SsidScanConnector(UdpManager udpManager, WifiMng wifiMng, int numOpenNetworksKept) {
        this.udpManager = udpManager;
        this.wifiMng = wifiMng;
        this.numOpenNetworksKept = numOpenNetworksKept;
    }


    @Override
    public void onScanResult(ScanResult result) {
        if (result != null) {
            String wifiSecurity = Wifi.ConfigSec.getScanResultSecurity(result);
            WifiConfiguration config =  Wifi.getWifiConfiguration(wifiMng.getmWifiManager(), result, wifiSecurity);

            boolean result1;
            if (config == null)  {// 非已保存配置信息
                if (Wifi.ConfigSec.isOpenNetwork(wifiSecurity)) {
                    result1 = Wifi.connectToNewNetwork(udpManager.context, wifiMng.getmWifiManager(), result, null, numOpenNetworksKept);
                } else {
                    // Secured networks take their password from udpManager.deviceConnWifi, so a
                    // provisioning or Wi-Fi set call must have filled that field before a scan
                    // result arrives.
                    result1 = Wifi.connectToNewNetwork(udpManager.context, wifiMng.getmWifiManager(), result, udpManager.deviceConnWifi.password, numOpenNetworksKept);
                }
            } else { // 已保存配置的网络
                result1 = Wifi.connectToConfiguredNetwork(udpManager.context, wifiMng.getmWifiManager(), config, false);
            }

            Timber.tag(udpManager.TAG).i("wifi ssid : %s , connect wifi result  :%b", udpManager.deviceConnWifi.ssid,result1);
        }
    }
}
