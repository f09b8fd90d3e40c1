/*
 * Reads areaCode and srcAccount and exposes them only through toTransferInfo. Each call builds a
 * new TransferInfo holding both strings as they stand.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.TransferInfo;

/**
 * Answer to getTransferCodeInfo, with TransferInfo's fields beside retCode and retMsg.
 */
public class TransferResponse extends BaseResponse {

    private static final long serialVersionUID = -4665968528479718605L;

    private String areaCode;
    private String srcAccount;

    public TransferInfo toTransferInfo() {
        TransferInfo transferInfo = new TransferInfo();
        transferInfo.setAreaCode(areaCode);
        transferInfo.setSrcAccount(srcAccount);
        return transferInfo;
    }
}
