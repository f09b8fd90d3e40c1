/*
 * Read-only detail of one feedback: its number, topic, status and a list of Record messages. The
 * nested Record type holds each message's text and sender.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail of one feedback (msgService/getFeedbackInfo): its state and the messages exchanged on it,
 * oldest first.
 */
public class FeedBackInfo implements Serializable {
    private static final long serialVersionUID = 5138652464718104296L;
    private String fbNo;
    private String fbTopic;
    private int status;
    /**
     * Returned as is by getRecords, so it is null when never set; unlike Home.getDevices, no empty
     * list is created.
     */
    private ArrayList<Record> records;

    public String getFbNo() {
        return this.fbNo;
    }

    public String getFbTopic() {
        return this.fbTopic;
    }

    public int getStatus() {
        return this.status;
    }

    public ArrayList<Record> getRecords() {
        return this.records;
    }

    /**
     * One message on the feedback: its text and who wrote it ("user" or "support").
     */
    public static class Record implements Serializable {
        private static final long serialVersionUID = -2236581609437270515L;
        private String content;
        /**
         * A free string; nothing in this class checks it against the two senders named above.
         */
        private String from;

        public String getContent() {
            return this.content;
        }

        public String getFrom() {
            return this.from;
        }
    }
}
