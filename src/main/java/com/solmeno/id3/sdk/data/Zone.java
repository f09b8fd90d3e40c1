/*
 * Holds one zone's data and device list; identity rests on code alone in equals and hashCode, so
 * collections match zones by code whatever their other fields. update refreshes every server field
 * but order, and updateExtra moves order alone, so position and content can change independently.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A zone, the area level between a home and its rooms. Two zones are the same zone when their
 * codes match. Cached in the Zone table; the column names are the field names.
 */
public class Zone implements Serializable, Cloneable {
    private static final long serialVersionUID = 2985590359749195752L;
    private String code;
    private String name;
    private String logo;
    /**
     * Null until getDevices or setDevices fills it.
     */
    private ArrayList<Device> devices;
    /**
     * Code of the home this zone belongs to.
     */
    private String homeCode;
    private int isShared;
    private String sharedBy;
    /**
     * Copied by update along with the other flags, unlike order.
     */
    private int isDefault;
    private int order;

    /**
     * A null code never equals another instance.
     */
    public boolean equals(Object o) {
        // The instanceof test comes first, so a null argument returns false before any field is
        // read.
        if (!(o instanceof Zone)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        return this.code != null && this.code.equals(((Zone) o).getCode());
    }

    public int hashCode() {
        // Built from code alone to match equals; a null code hashes to 0 + 37 = 37.
        return (this.code == null ? 0 : this.code.hashCode()) + 37;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Creates and stores an empty list on first access, so this getter never returns null.
     */
    public ArrayList<Device> getDevices() {
        // Lazily creating the list lets callers add devices without a null check; the new list is
        // stored, so later calls return that same list.
        if (this.devices == null) {
            this.devices = new ArrayList<>();
        }
        return this.devices;
    }

    public String getHomeCode() {
        return this.homeCode;
    }

    public int getIsDefault() {
        return this.isDefault;
    }

    public int getIsShared() {
        return this.isShared;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getName() {
        return this.name;
    }

    public int getOrder() {
        return this.order;
    }

    public String getSharedBy() {
        return this.sharedBy;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Passing null is allowed; the next getDevices call replaces it with a new empty list.
     */
    public void setDevices(ArrayList<Device> devices) {
        this.devices = devices;
    }

    public void setHomeCode(String homeCode) {
        this.homeCode = homeCode;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSharedBy(String sharedBy) {
        this.sharedBy = sharedBy;
    }

    /**
     * Copies every field except order, which only updateExtra copies.
     */
    public void update(Zone zone) {
        this.code = zone.code;
        this.name = zone.name;
        this.logo = zone.logo;
        // The device list is shared by reference, so later changes through either zone show in
        // both.
        this.devices = zone.devices;
        this.homeCode = zone.homeCode;
        this.isShared = zone.isShared;
        this.sharedBy = zone.sharedBy;
        this.isDefault = zone.isDefault;
    }

    public void updateExtra(Zone zone) {
        this.order = zone.order;
    }
}
