/*
 * Holds one timer's fields, parsed from the same JSON object as retCode and retMsg, and exposes
 * them only through toTimer. The int fields stay at 0 when their keys are missing. logoValue and
 * timerLogo are two separate strings, read from "logo" and "timerLogo".
 */
package com.solmeno.id3.sdk.data.response;

import com.google.gson.annotations.SerializedName;
import com.solmeno.id3.sdk.data.Timer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One timer as timerService/getTimer returns it; the timer's fields sit beside retCode and
 * retMsg, under the same keys as in a timer list. toTimer turns it into a Timer.
 */
public class TimerResponse extends BaseResponse {

    private static final long serialVersionUID = -3241378216611808018L;

    private String timerCode;
    /**
     * Read from the "logo" key, as Timer reads it.
     */
    @SerializedName("logo")
    private String logoValue;
    private String timerAlias;
    private int timerStatus;
    private int repeat;
    private String days;
    private String time;
    private String timeZone;
    private int timeOffset;
    private ArrayList<LinkedHashMap<String, Object>> rules;
    private String areaCode;
    /**
     * Distinct from logoValue; with no annotation it is read from the timerLogo key by field name.
     */
    private String timerLogo;

    /**
     * Builds a new Timer on each call; its order is left at 0.
     */
    public Timer toTimer() {
        Timer timer = new Timer();
        timer.setTimerCode(timerCode);
        timer.setLogoValue(logoValue);
        timer.setTimerAlias(timerAlias);
        timer.setTimerStatus(timerStatus);
        timer.setRepeat(repeat);
        timer.setDays(days);
        timer.setTime(time);
        timer.setTimeZone(timeZone);
        timer.setTimeOffset(timeOffset);
        timer.setRules(rules);
        timer.setAreaCode(areaCode);
        timer.setTimerLogo(timerLogo);
        return timer;
    }
}
