/*
 * Exposes getters only, so outside code cannot change a message once it is read; readed stays 0,
 * which is not the read value, when the reply leaves it out.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * One message of the user's message list (msgService/getUserMsgs). msgCode is what setReaded
 * takes; readed is 1 once read.
 */
public class MsgData implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read stored instances back after the class
     * is rebuilt, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -4412192100784378654L;
    private String msgCode;
    private String msgType;
    private String content;
    private int readed;

    public String getMsgCode() {
        return this.msgCode;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public String getContent() {
        return this.content;
    }

    public int getReaded() {
        return this.readed;
    }
}
