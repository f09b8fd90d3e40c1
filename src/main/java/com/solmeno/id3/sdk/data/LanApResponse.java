/*
 * Read-only answer holder; ret stays 0 and device stays null when the reply leaves them out.
 */
package com.solmeno.id3.sdk.data;

/**
 * A device's CONFIG_ACK, WIFI_ACK or HELLO_ACK. ret is 1 on success and -1 on a rejected
 * request; device names the answering device.
 */
public class LanApResponse {
    public DeviceInfo device;
    public int ret;

    public static class DeviceInfo {
        public String mac;
        public String type;
    }
}
