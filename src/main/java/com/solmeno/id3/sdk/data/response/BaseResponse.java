/*
 * Base of every response type here: the two status strings that subclasses inherit, plus checks on
 * retCode. Both checks compare text, so they never throw on a null retCode. The setters let a
 * response be built by hand instead of parsed.
 */
package com.solmeno.id3.sdk.data.response;

import java.io.Serializable;

/**
 * Fields every server answer carries. retCode "20000" means success; 20102 and 20108 mean the
 * session is no longer valid and the user has to sign in again.
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = -179735710487235437L;

    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    /**
     * Exact string match only, so a retCode of "20102 " with a space matches neither code.
     */
    public boolean isNeedReLogin() {
        return "20102".equals(retCode) || "20108".equals(retCode);
    }

    /**
     * False for a null retCode, as on a response that was never filled.
     */
    public boolean isSuccess() {
        return "20000".equals(retCode);
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
