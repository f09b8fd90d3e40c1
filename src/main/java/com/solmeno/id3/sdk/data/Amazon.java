/*
 * Serializable holder of a single integer status, read and written through one getter and one
 * setter.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * Alexa skill state returned by getAmazonSkillStatus and bindAmazon: status 1 is enabled, 0 disabled.
 */
public class Amazon implements Serializable {
    private static final long serialVersionUID = 7520473781046878466L;
    private int status;

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
