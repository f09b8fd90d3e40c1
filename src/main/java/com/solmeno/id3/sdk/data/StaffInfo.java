/*
 * Holds a staff member's profile strings, with clone to make a copy and update to overwrite this
 * instance from another.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

public class StaffInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 8058834775662752465L;
    private String email;
    private String logo;
    private String name;
    private String registTime;
    private String staffNo;

    /**
     * Every field is a String, so the shallow copy from Object.clone shares nothing that can
     * change; the exception cannot occur because the class implements Cloneable.
     */
    public StaffInfo clone() {
        try {
            return (StaffInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public String getEmail() {
        return this.email;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getName() {
        return this.name;
    }

    public String getRegistTime() {
        return this.registTime;
    }

    public String getStaffNo() {
        return this.staffNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    /**
     * Replaces all five fields through the source's getters, so a null field in the source clears
     * the matching field here.
     */
    public void update(StaffInfo staffInfo) {
        this.staffNo = staffInfo.getStaffNo();
        this.logo = staffInfo.getLogo();
        this.email = staffInfo.getEmail();
        this.registTime = staffInfo.getRegistTime();
        this.name = staffInfo.getName();
    }
}
