/*
 * Mutable model of a home whose identity is its code: equals and hashCode look only at code.
 * update copies a server-side home over a cached one, and updateExtra then carries the local
 * isCurrent flag across. A caller that replaces a cached home should call both to keep that flag.
 * getDevices never returns null, and isDefault and isShared give boolean views of the int flags.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A home (location), the top area level. Two homes are the same home when their codes match.
 * Cached in the Home table; the column names are the field names.
 */
public class Home implements Serializable, Cloneable {
    private static final long serialVersionUID = -7807099308923309352L;
    private String code;
    private String name;
    private String logo;
    private ArrayList<Device> devices;
    private int isShared;
    private String sharedBy;
    /**
     * Local only: set by DataManager.setCurrentHome, never sent by the server.
     */
    private boolean isCurrent;
    /**
     * Stored as an int; isDefault() treats only 1 as true, so 0, 2 or -1 all read as not default.
     */
    private int isDefault;
    private double lat;
    private double lng;
    /**
     * -1 means no resource type has been set, as for Device.
     */
    private int resourceType = -1;
    /**
     * Boxed, so it can be null, and update copies that null across.
     */
    private Long expireTime;

    /**
     * A null code never equals another instance.
     */
    public boolean equals(Object o) {
        // The instanceof test also rejects null, so equals(null) is false without a separate
        // check.
        if (!(o instanceof Home)) {
            return false;
        }
        // The identity check comes after the type check, so a home with a null code still equals
        // itself, though it equals no other home.
        if (this == o) {
            return true;
        }
        // Example: two homes with code "h1" are equal whatever their names or devices, so a list
        // or set holds at most one of them by equality.
        return this.code != null && this.code.equals(((Home) o).getCode());
    }

    public int hashCode() {
        // Uses only code, matching equals: equal codes give equal hashes, and a null code gives
        // 37. Changing code while the home is a key in a hash set or map leaves it in the wrong
        // bucket.
        return (this.code == null ? 0 : this.code.hashCode()) + 37;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Creates and stores an empty list on first access, so this getter never returns null.
     */
    public ArrayList<Device> getDevices() {
        if (this.devices == null) {
            this.devices = new ArrayList<>();
        }
        return this.devices;
    }

    public Long getExpireTime() {
        return this.expireTime;
    }

    public int getIsDefault() {
        return this.isDefault;
    }

    public int getIsShared() {
        return this.isShared;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getName() {
        return this.name;
    }

    public int getResourceType() {
        return this.resourceType;
    }

    public String getSharedBy() {
        return this.sharedBy;
    }

    public boolean isCurrent() {
        return this.isCurrent;
    }

    public boolean isDefault() {
        return this.isDefault == 1;
    }

    public boolean isShared() {
        // Only the value 1 counts as shared; any other int reads as not shared.
        return this.isShared == 1;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrent(boolean current) {
        this.isCurrent = current;
    }

    public void setDevices(ArrayList<Device> devices) {
        this.devices = devices;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSharedBy(String sharedBy) {
        this.sharedBy = sharedBy;
    }

    /**
     * Copies every field except isCurrent, which only updateExtra copies. The devices list is then
     * shared by reference with the other home.
     */
    public void update(Home home) {
        // Reads the argument's fields directly, so a null argument throws NullPointerException
        // before any field is written.
        this.code = home.code;
        this.name = home.name;
        this.logo = home.logo;
        this.devices = home.devices;
        this.isShared = home.isShared;
        this.sharedBy = home.sharedBy;
        this.isDefault = home.isDefault;
        this.lat = home.lat;
        this.lng = home.lng;
        this.resourceType = home.resourceType;
        this.expireTime = home.expireTime;
    }

    /**
     * Keeps the local current flag when a fresh copy from the server replaces a cached home.
     */
    public void updateExtra(Home home) {
        this.isCurrent = home.isCurrent;
    }
}
