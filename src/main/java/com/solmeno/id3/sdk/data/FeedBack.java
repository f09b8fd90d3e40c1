/*
 * Read-only summary of one feedback entry: its number, topic, content and integer status, exposed
 * only through getters.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * One entry of the user's feedback list (msgService/getFeedbacks). fbNo is what getFeedbackInfo
 * and closeFeedback take; status 1 is closed.
 */
public class FeedBack implements Serializable {
    private static final long serialVersionUID = 3223409027373314498L;
    private String fbNo;
    private String fbTopic;
    private String content;
    /**
     * An int, so it is 0 when never set, which reads as not closed.
     */
    private int status;

    public String getFbNo() {
        return this.fbNo;
    }

    public String getFbTopic() {
        return this.fbTopic;
    }

    public String getContent() {
        return this.content;
    }

    public int getStatus() {
        return this.status;
    }
}
