/*
 * Getter-only envelope; msgType or content comes back null when the JSON omits it, so check both
 * before reading content.
 */
package com.solmeno.id3.sdk.data.mqttmsg;

/**
 * The envelope of every MQTT message. content is itself JSON text, read into the class that
 * msgType names.
 */
public class MqMessage {
    private String msgType;
    private String content;

    public String getContent() {
        return this.content;
    }

    public String getMsgType() {
        return this.msgType;
    }
}
