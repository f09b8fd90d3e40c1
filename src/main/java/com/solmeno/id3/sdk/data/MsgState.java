/*
 * One getter over one int; hasNew stays 0 when the reply omits it, which reads the same as no
 * unread messages.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * Whether unread messages are waiting (msgService/hasMsgToRead): hasNew is 1 when there are.
 */
public class MsgState implements Serializable {
    private static final long serialVersionUID = -5594457498681048998L;
    private int hasNew;

    public int getHasNew() {
        return this.hasNew;
    }
}
