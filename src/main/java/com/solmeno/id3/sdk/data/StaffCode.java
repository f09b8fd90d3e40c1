/*
 * Single-value holder with a getter and setter, so the code can come from a reply or be set by
 * hand before checking.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * The code generateCode makes for the user to give to service staff, who check it with
 * checkCode.
 */
public class StaffCode implements Serializable {
    private static final long serialVersionUID = -1723970348906872279L;
    private String code;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
