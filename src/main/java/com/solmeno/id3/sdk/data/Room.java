/*
 * Holds one room's data and device list; identity rests on code alone in equals and hashCode, so
 * collections match rooms by code whatever their other fields. update refreshes everything but
 * order and updateExtra carries order alone, so position and content can change independently.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A room, the lowest area level. Two rooms are the same room when their codes match. Cached in
 * the Room table; the column names are the field names.
 */
public class Room implements Serializable, Cloneable {
    private static final long serialVersionUID = 7854065612712674263L;
    private String code;
    private String name;
    private String logo;
    /**
     * Null until getDevices or setDevices fills it.
     */
    private ArrayList<Device> devices;
    /**
     * Code of the zone this room belongs to.
     */
    private String zoneCode;
    private int isShared;
    private String sharedBy;
    private int order;

    /**
     * A null code never equals another instance.
     */
    public boolean equals(Object o) {
        // The instanceof test comes first, so a null argument returns false before any field is
        // read.
        if (!(o instanceof Room)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        return this.code != null && this.code.equals(((Room) o).getCode());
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

    public String getZoneCode() {
        return this.zoneCode;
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

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    /**
     * Copies every field except order, which only updateExtra copies.
     */
    public void update(Room room) {
        this.code = room.code;
        this.name = room.name;
        this.logo = room.logo;
        // The device list is shared by reference, so later changes through either room show in
        // both.
        this.devices = room.devices;
        this.zoneCode = room.zoneCode;
        this.isShared = room.isShared;
        this.sharedBy = room.sharedBy;
    }

    public void updateExtra(Room room) {
        this.order = room.order;
    }
}
