/*
 * Mutable node of an area tree: each area may hold child areas and devices. The three to-methods
 * copy fields into a new Home, Zone or Room. The caller passes the parent code for a zone or room
 * because an area does not store its parent. The methods copy different subsets: only toHome
 * carries lat, lng, resourceType and expireTime, and toRoom also drops isDefault.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An area as the area APIs return it: a home, with its zones as child areas and their rooms as
 * the zones' child areas. toHome, toZone and toRoom turn one level into the cached model.
 */
public class Area implements Serializable, Cloneable {
    private static final long serialVersionUID = -5021118055649688743L;
    private String areaCode;
    private String areaName;
    private String areaLogo;
    /**
     * None of the to-methods reads childAreas, so a caller that wants zones and rooms must walk
     * this list itself and call toZone or toRoom on each child.
     */
    private ArrayList<Area> childAreas;
    private ArrayList<Device> devices;
    /**
     * Kept as an int flag; the Home and Zone built from it get the raw value, and Home.isShared
     * treats only 1 as shared.
     */
    private int isShared;
    private String sharedBy;
    /**
     * Has a setter but no getter, so its value leaves this class only through toHome and toZone.
     */
    private int isDefault;
    /**
     * lat and lng have no getters and reach only the Home built by toHome; a Zone or Room never
     * gets them.
     */
    private double lat;
    private double lng;
    /**
     * The initial value -1 is what an area that never sets the field carries, as for Device.
     */
    private int resourceType = -1;
    /**
     * Boxed, so it stays null when never set, and toHome passes that null on unchanged.
     */
    private Long expireTime;

    public String getAreaCode() {
        return this.areaCode;
    }

    public String getAreaLogo() {
        return this.areaLogo;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public ArrayList<Area> getChildAreas() {
        return this.childAreas;
    }

    public ArrayList<Device> getDevices() {
        return this.devices;
    }

    public int getIsShared() {
        return this.isShared;
    }

    public String getSharedBy() {
        return this.sharedBy;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaLogo(String areaLogo) {
        this.areaLogo = areaLogo;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setChildAreas(ArrayList<Area> childAreas) {
        this.childAreas = childAreas;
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

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSharedBy(String sharedBy) {
        this.sharedBy = sharedBy;
    }

    /**
     * Builds a new Home from this area on each call; the devices list is shared, not copied.
     */
    public Home toHome() {
        Home home = new Home();
        home.setCode(this.areaCode);
        home.setName(this.areaName);
        home.setLogo(this.areaLogo);
        home.setDevices(this.devices);
        home.setIsShared(this.isShared);
        home.setSharedBy(this.sharedBy);
        home.setIsDefault(this.isDefault);
        home.setLat(this.lat);
        home.setLng(this.lng);
        home.setResourceType(this.resourceType);
        home.setExpireTime(this.expireTime);
        return home;
    }

    /**
     * Builds a new Room from this area, placed in the zone with the given code.
     */
    public Room toRoom(String zoneCode) {
        Room room = new Room();
        room.setCode(this.areaCode);
        room.setName(this.areaName);
        room.setLogo(this.areaLogo);
        room.setDevices(this.devices);
        // The zone code comes from the argument, not from this area, so the caller must pass the
        // enclosing zone's code to link the room correctly.
        room.setZoneCode(zoneCode);
        room.setIsShared(this.isShared);
        room.setSharedBy(this.sharedBy);
        return room;
    }

    /**
     * Builds a new Zone from this area, placed in the home with the given code.
     */
    public Zone toZone(String homeCode) {
        Zone zone = new Zone();
        zone.setCode(this.areaCode);
        zone.setName(this.areaName);
        zone.setLogo(this.areaLogo);
        zone.setDevices(this.devices);
        // As with toRoom, the parent link is only as right as the home code the caller passes.
        zone.setHomeCode(homeCode);
        zone.setIsShared(this.isShared);
        zone.setSharedBy(this.sharedBy);
        zone.setIsDefault(this.isDefault);
        return zone;
    }
}
