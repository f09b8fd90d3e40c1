/*
 * Carries one provisioning message; the class sets no values itself, so every field stays null, or
 * 0 for netMode, until the sender fills it.
 */
package com.solmeno.id3.sdk.data;

/**
 * Provisioning message sent to a device in access-point mode (CONFIG_REQ, Join, Config). Plain
 * holder with public fields; the field names are the JSON keys the device reads.
 */
public class LanApRequest {
    public String KEY;
    public Wifi WIFI;
    public String msgType;
    public String userAccessToken;
    public String deviceType;
    public String timeZone;
    public String domainName;
    public ClientMsg clientMsg;
    public int netMode;

    /**
     * The network the device is to join.
     */
    public static class Wifi {
        public String ssid;
        public String password;
    }

    /**
     * Client part of the message, also reused by LanWIFISetRequest.
     */
    public static class ClientMsg {
        public int type;
        public String[] bothwayKey;
    }
}
