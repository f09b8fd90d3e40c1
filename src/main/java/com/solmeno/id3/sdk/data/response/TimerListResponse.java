/*
 * Holds a list of Timer entries read from the timers key; null when that key is absent.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Timer;

import java.util.ArrayList;

public class TimerListResponse extends BaseResponse {

    private static final long serialVersionUID = 8623093201011685249L;

    private ArrayList<Timer> timers;

    public ArrayList<Timer> getTimers() {
        return timers;
    }
}
