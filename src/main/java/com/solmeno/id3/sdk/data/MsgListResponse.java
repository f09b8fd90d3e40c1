/*
 * Adds the message list to BaseResponse's result; getMsgData returns null, not an empty list, when
 * the reply has no msgData.
 */
package com.solmeno.id3.sdk.data;

import com.solmeno.id3.sdk.data.response.BaseResponse;

import java.util.ArrayList;

public class MsgListResponse extends BaseResponse {
    private static final long serialVersionUID = -1738628522837668944L;
    private ArrayList<MsgData> msgData;

    public ArrayList<MsgData> getMsgData() {
        return this.msgData;
    }
}
