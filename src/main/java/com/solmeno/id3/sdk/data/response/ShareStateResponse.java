/*
 * Reads accept, confirm and destAccount and turns them into a ShareState. The field defaults
 * survive parsing when a key is absent, so toShareState then yields "0" and "-1".
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.ShareState;

/**
 * The state of a share, with ShareState's fields beside retCode and retMsg.
 */
public class ShareStateResponse extends BaseResponse {

    private static final long serialVersionUID = -2970253700959773018L;

    /**
     * Same defaults as ShareState, for a response that leaves them out.
     */
    private String accept = "0";
    private String confirm = "-1";
    private String destAccount;

    /**
     * Builds a new ShareState on each call, copying the three strings as they stand.
     */
    public ShareState toShareState() {
        ShareState shareState = new ShareState();
        shareState.setAccept(accept);
        shareState.setConfirm(confirm);
        shareState.setDestAccount(destAccount);
        return shareState;
    }
}
