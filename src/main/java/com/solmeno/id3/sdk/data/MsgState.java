package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * Whether unread messages are waiting (msgService/hasMsgToRead). The SDK and the app read none of its fields, so it keeps none.
 */
public class MsgState implements Serializable {
    private static final long serialVersionUID = -5594457498681048998L;
}
