/*
 * Holds the state of a share towards one destination account as accept and confirm strings with
 * defaults, plus clone and field-wise update.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

public class ShareState implements Serializable, Cloneable {
    private static final long serialVersionUID = 4135856508356524967L;
    /**
     * Defaults accept "0" and confirm "-1" stay until a setter, update or deserialization replaces
     * them.
     */
    private String accept = "0";
    private String confirm = "-1";
    private String destAccount;

    /**
     * Every field is an immutable String, so this field-for-field copy changes independently of
     * the original.
     */
    public ShareState clone() {
        try {
            return (ShareState) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public String getAccept() {
        return this.accept;
    }

    public String getConfirm() {
        return this.confirm;
    }

    public String getDestAccount() {
        return this.destAccount;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setDestAccount(String destAccount) {
        this.destAccount = destAccount;
    }

    public void update(ShareState shareState) {
        this.destAccount = shareState.destAccount;
        this.accept = shareState.accept;
        this.confirm = shareState.confirm;
    }
}
