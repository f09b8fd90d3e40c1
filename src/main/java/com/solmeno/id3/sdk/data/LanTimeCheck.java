/*
 * time is kept as text, formatted by whoever fills it.
 */
package com.solmeno.id3.sdk.data;

/**
 * CHECK_TIME message that gives devices the phone's local time.
 */
public class LanTimeCheck {
    public String msgType;
    public long sn;
    public String time;
}
