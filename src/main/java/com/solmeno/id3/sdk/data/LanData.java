/*
 * Keeps only msgType; the message's other keys have no field here.
 */
package com.solmeno.id3.sdk.data;

/**
 * Any LAN message read only for its type, to choose the class the whole message is read into.
 */
public class LanData {
    public String msgType;
}
