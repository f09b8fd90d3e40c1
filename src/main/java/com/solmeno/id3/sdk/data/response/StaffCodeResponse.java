/*
 * Reads one code string and exposes it only through toStaffCode, which builds a new StaffCode on
 * each call.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.StaffCode;

public class StaffCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 2494812376501029182L;

    private String code;

    public StaffCode toStaffCode() {
        StaffCode staffCode = new StaffCode();
        staffCode.setCode(code);
        return staffCode;
    }
}
