/*
 * Carries the timerCode string beside retCode and retMsg.
 */
package com.solmeno.id3.sdk.data.response;

/**
 * Answer to adding, updating or deleting a timer: the code of that timer.
 */
public class TimerBaseResponse extends BaseResponse {

    private static final long serialVersionUID = -8278917814070158838L;

    private String timerCode;

    public String getTimerCode() {
        return timerCode;
    }
}
