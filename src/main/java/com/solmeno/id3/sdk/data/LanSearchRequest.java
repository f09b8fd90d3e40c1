/*
 * The only field is preset, so a new instance is ready to send.
 */
package com.solmeno.id3.sdk.data;

/**
 * Broadcast that asks devices in access-point mode to answer with HELLO_ACK.
 */
public class LanSearchRequest {
    public String msgType = "HELLO";
}
