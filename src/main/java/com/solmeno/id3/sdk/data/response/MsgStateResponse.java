/*
 * Wraps one MsgState read from the msgState key; null when the key is missing.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.MsgState;

public class MsgStateResponse extends BaseResponse {

    private static final long serialVersionUID = 4178325863581952764L;

    private MsgState msgState;

    public MsgState getMsgState() {
        return msgState;
    }
}
