/*
 * Read-only holder filled from a reply; status stays 0 when absent, which is not the closed value,
 * and caseNo is null if the reply lacks it.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * One after-sales case of the user (getAllCasesByUser). caseNo is what closeCasesByUser and
 * hideCasesByUser take; status 1 is closed.
 */
public class StaffCase implements Serializable {
    private static final long serialVersionUID = 8984020359180855030L;
    private String caseNo;
    private String staffEmail;
    private int status;

    public String getCaseNo() {
        return this.caseNo;
    }

    public String getStaffEmail() {
        return this.staffEmail;
    }

    public int getStatus() {
        return this.status;
    }
}
