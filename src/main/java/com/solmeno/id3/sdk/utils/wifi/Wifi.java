/*
 * Static Wi-Fi helpers that read the connection state and join scanned networks through the system
 * WifiManager. Joining starts from a ScanResult: ConfigSec maps its capabilities to a security
 * type, getWifiConfiguration looks for a saved entry with that SSID and type, and
 * connectToNewNetwork builds and adds a configuration when there is none. Both paths end in
 * connectToConfiguredNetwork. Saved configurations are matched by their quoted SSID and by the
 * type getConfigSecurity reads back from their key-management bits.
 */
package com.solmeno.id3.sdk.utils.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers over WifiManager and ConnectivityManager: the current network, its SSID, IP and
 * band, and joining a scanned network (new or already configured).
 */
@SuppressLint("MissingPermission")
@SuppressWarnings("deprecation")
public class Wifi {

    /**
     * Receives the scan result chosen for joining.
     */
    public interface SsidScanResult {
        void onScanResult(ScanResult result);
    }

    /**
     * Security of a scanned network, read from its capabilities: OPEN, WEP, PSK or EAP.
     */
    public static class ConfigSec {
        public static final String OPEN = "OPEN";
        public static final String WEP = "WEP";
        public static final String PSK = "PSK";
        public static final String EAP = "EAP";

        /**
         * Checks in the order WEP, PSK, EAP, and the first match wins: "[WPA2-PSK-CCMP][ESS]"
         * gives PSK, "[WPA2-EAP-CCMP]" gives EAP, and "[ESS]" or a null capabilities string gives
         * OPEN. SAE networks are grouped with PSK.
         */
        public static String getScanResultSecurity(ScanResult scanResult) {
            String cap = scanResult.capabilities == null ? "" : scanResult.capabilities;
            if (cap.contains(WEP)) {
                return WEP;
            } else if (cap.contains(PSK) || cap.contains("SAE")) {
                return PSK;
            } else if (cap.contains(EAP)) {
                return EAP;
            }
            return OPEN;
        }

        public static boolean isOpenNetwork(String security) {
            // A null security string gives false.
            return OPEN.equals(security);
        }
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The SSID without its quotes, or "" when not on Wi-Fi or the SSID is hidden from the app.
     */
    public static String getCurrentWifiSSID(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wm = wifiManager(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        // Strips one pair of surrounding quotes, so "\"Home\"" becomes Home. An unquoted name
        // stays as it is, and the length check keeps a lone quote character.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The ConnectivityManager type of the active network (TYPE_WIFI is 1), or -1 when there is none.
     */
    public static int getCurrentNetworkType(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        // A network that exists but is not connected also gives -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static boolean getWifiConnected(Context context) {
        // False when there is no network, a mobile network, or any other non-Wi-Fi type.
        return getCurrentNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The address the Wi-Fi interface has, or null when it has none.
     */
    public static InetAddress getWifiIpAddress(Context context) {
        if (context == null) {
            return null;
        }
        WifiManager wm = wifiManager(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        // A missing WifiManager or WifiInfo is mapped to 0 above, so those cases also return null
        // here.
        if (ip == 0) {
            return null;
        }
        // WifiInfo gives the address in little-endian order.
        byte[] bytes = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
        try {
            // Example: ip 0x0101A8C0 gives the bytes C0 A8 01 01, which is 192.168.1.1.
            // getByAddress throws UnknownHostException only for a wrong address length, so four
            // bytes do not reach the catch.
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    private static boolean is5GHz(int frequency) {
        // Both bounds are exclusive: 5180 MHz counts as 5 GHz, while 2437 MHz and 5900 MHz do not.
        return frequency > 4900 && frequency < 5900;
    }

    public static boolean is5GWiFi(Context context) {
        WifiManager wm = wifiManager(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Reads the frequency of the current connection. A missing WifiManager or WifiInfo gives
        // false.
        return info != null && is5GHz(info.getFrequency());
    }

    /**
     * True when the last scan saw the network only on 5 GHz.
     */
    public static boolean is5GWiFi(Context context, String ssid) {
        WifiManager wm = wifiManager(context);
        List<ScanResult> results = wm == null ? null : wm.getScanResults();
        if (results == null || ssid == null) {
            return false;
        }
        // found5G separates "no result with this SSID" (false) from "every result was 5 GHz"
        // (true). A dual-band network returns false at its first entry outside the 5 GHz range.
        boolean found5G = false;
        for (ScanResult result : results) {
            if (ssid.equals(result.SSID)) {
                if (!is5GHz(result.frequency)) {
                    return false;
                }
                found5G = true;
            }
        }
        return found5G;
    }

    /**
     * The saved configuration for this network and security, or null when there is none.
     */
    public static WifiConfiguration getWifiConfiguration(WifiManager wifiManager, ScanResult scanResult, String security) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        // Saved configurations keep the SSID in quotes, so the scanned name is quoted before the
        // comparison.
        String ssid = quote(scanResult.SSID);
        for (WifiConfiguration config : configs) {
            // A saved network with the same SSID but a different security type does not match,
            // because both must agree.
            if (ssid.equals(config.SSID) && security.equals(getConfigSecurity(config))) {
                return config;
            }
        }
        return null;
    }

    /**
     * Adds the network with the given password (ignored for open networks), keeping at most
     * numOpenNetworksKept saved open networks, and joins it.
     */
    public static boolean connectToNewNetwork(Context context, WifiManager wifiManager, ScanResult scanResult, String password, int numOpenNetworksKept) {
        String security = ConfigSec.getScanResultSecurity(scanResult);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(scanResult.SSID);
        if (ConfigSec.isOpenNetwork(security)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // Trims to one fewer than the limit before adding, which leaves room for this network.
            // With numOpenNetworksKept 3 and five saved open networks, the three lowest-priority
            // ones are removed, two remain, and this one makes three.
            trimOpenNetworks(wifiManager, numOpenNetworksKept - 1);
        } else if (ConfigSec.WEP.equals(security)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            // The password goes in through the same quote helper used for SSIDs, so a null
            // password becomes an empty quoted string.
            config.wepKeys[0] = quote(password);
            config.wepTxKeyIndex = 0;
        } else {
            config.allowedKeyManagement.set(ConfigSec.EAP.equals(security)
                    ? WifiConfiguration.KeyMgmt.WPA_EAP : WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = quote(password);
        }
        // addNetwork returns -1 when the system rejects the configuration, and then nothing is
        // enabled.
        int networkId = wifiManager.addNetwork(config);
        if (networkId == -1) {
            return false;
        }
        // The id is copied into the configuration because connectToConfiguredNetwork enables the
        // network by config.networkId.
        config.networkId = networkId;
        return connectToConfiguredNetwork(context, wifiManager, config, true);
    }

    public static boolean connectToConfiguredNetwork(Context context, WifiManager wifiManager, WifiConfiguration config, boolean reassociate) {
        // Passing true asks the system to disable the other networks. If enabling fails, no
        // reconnect is attempted.
        if (!wifiManager.enableNetwork(config.networkId, true)) {
            return false;
        }
        // New networks use reassociate; callers with an already saved network can choose reconnect
        // instead.
        return reassociate ? wifiManager.reassociate() : wifiManager.reconnect();
    }

    private static void trimOpenNetworks(WifiManager wifiManager, int keep) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        List<WifiConfiguration> open = new ArrayList<>();
        for (WifiConfiguration config : configs) {
            if (ConfigSec.OPEN.equals(getConfigSecurity(config))) {
                open.add(config);
            }
        }
        // keep can be negative (numOpenNetworksKept 0 gives -1). Math.max below then removes every
        // open network.
        if (open.size() <= keep) {
            return;
        }
        // The lowest priorities go first.
        Collections.sort(open, (a, b) -> Integer.compare(a.priority, b.priority));
        // Example: four open networks with priorities 7, 1, 4, 1 and keep 3 sort to 1, 1, 4, 7, so
        // only one network with priority 1 is removed.
        for (int i = 0; i < open.size() - Math.max(keep, 0); i++) {
            wifiManager.removeNetwork(open.get(i).networkId);
        }
    }

    private static String getConfigSecurity(WifiConfiguration config) {
        // PSK is checked before EAP. WEP is inferred only from the first WEP key being set, and
        // everything else counts as OPEN.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return ConfigSec.PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return ConfigSec.EAP;
        }
        return config.wepKeys[0] != null ? ConfigSec.WEP : ConfigSec.OPEN;
    }

    private static String quote(String text) {
        // null becomes an empty quoted string rather than "null".
        return "\"" + (text == null ? "" : text) + "\"";
    }
}
