package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.TransferInfo;

/**
 * Answer to getTransferCodeInfo. TransferInfo keeps no fields, so toTransferInfo only tells the
 * caller that the code was found.
 */
public class TransferResponse extends BaseResponse {

    private static final long serialVersionUID = -4665968528479718605L;

    public TransferInfo toTransferInfo() {
        return new TransferInfo();
    }
}
