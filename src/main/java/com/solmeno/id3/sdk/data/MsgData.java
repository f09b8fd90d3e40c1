package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * One message of the user's message list (msgService/getUserMsgs). The SDK and the app read none of its fields, so it keeps none.
 */
public class MsgData implements Serializable {
    private static final long serialVersionUID = -4412192100784378654L;
}
