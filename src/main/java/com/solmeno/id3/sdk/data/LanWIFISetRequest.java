/*
 * Reuses LanApRequest's nested Wifi and ClientMsg types, so both messages carry the network and
 * client parts in one shape.
 */
package com.solmeno.id3.sdk.data;

/**
 * WIFI_SET message that moves a provisioned device to another network. Plain holder with public
 * fields.
 */
public class LanWIFISetRequest {
    public LanApRequest.Wifi WIFI;
    public String msgType;
    public String deviceType;
    public LanApRequest.ClientMsg clientMsg;
}
