/*
 * Reads five staff strings and exposes them only through toStaff. Each call builds a new
 * StaffInfo, copying every field as it stands, null included.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.StaffInfo;

/**
 * The service staff member behind a checked code, with StaffInfo's fields beside retCode and
 * retMsg.
 */
public class StaffResponse extends BaseResponse {

    private static final long serialVersionUID = 2193744908162722195L;

    private String staffNo;
    private String name;
    private String email;
    private String logo;
    private String registTime;

    public StaffInfo toStaff() {
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.setStaffNo(staffNo);
        staffInfo.setName(name);
        staffInfo.setEmail(email);
        staffInfo.setLogo(logo);
        staffInfo.setRegistTime(registTime);
        return staffInfo;
    }
}
