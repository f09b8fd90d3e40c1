/*
 * Two-value holder with getters and setters; either may be null when the reply lacks it, and the
 * setters let a caller build one without a reply.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * What a transfer code hands over (userService/getTransferCodeInfo): the home and the account
 * that gives it.
 */
public class TransferInfo implements Serializable {
    private static final long serialVersionUID = 3987713288950870276L;
    private String areaCode;
    private String srcAccount;

    public String getAreaCode() {
        return this.areaCode;
    }

    public String getSrcAccount() {
        return this.srcAccount;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setSrcAccount(String srcAccount) {
        this.srcAccount = srcAccount;
    }
}
