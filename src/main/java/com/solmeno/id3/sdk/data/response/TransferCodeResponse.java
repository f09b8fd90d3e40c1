/*
 * Carries the transferCode string that a transfer request returns.
 */
package com.solmeno.id3.sdk.data.response;

public class TransferCodeResponse extends BaseResponse {

    private static final long serialVersionUID = -5369798243858352930L;

    private String transferCode;

    public String getTransferCode() {
        return transferCode;
    }
}
