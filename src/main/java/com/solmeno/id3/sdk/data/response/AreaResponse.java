/*
 * Flattens one area into the response so a single reply holds both the status and the area, and
 * toArea copies the fields across one by one; any field added here must also be copied there or it
 * is lost.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Area;
import com.solmeno.id3.sdk.data.Device;

import java.util.ArrayList;

/**
 * One area with its child areas and devices, as areaService/getAreaWithDevices returns it; the
 * area's fields sit beside retCode and retMsg. toArea turns it into an Area.
 */
public class AreaResponse extends BaseResponse {

    private static final long serialVersionUID = -6949716272459075169L;

    private String areaCode;
    private String areaName;
    private String areaLogo;
    private ArrayList<Area> childAreas;
    private ArrayList<Device> devices;
    private int isShared;
    private String sharedBy;
    private int isDefault;
    /**
     * lat and lng are primitives, so a reply without them gives 0.0, not null.
     */
    private double lat;
    private double lng;
    /**
     * The initial value -1 is what a response that never sets the field carries.
     */
    private int resourceType = -1;
    /**
     * Long, not long, so a missing expiry stays null and toArea passes that null on.
     */
    private Long expireTime;

    /**
     * Builds a new Area on each call; the child and device lists are shared, not copied.
     */
    public Area toArea() {
        Area area = new Area();
        area.setAreaCode(areaCode);
        area.setAreaName(areaName);
        area.setAreaLogo(areaLogo);
        area.setChildAreas(childAreas);
        area.setDevices(devices);
        area.setIsShared(isShared);
        area.setSharedBy(sharedBy);
        area.setIsDefault(isDefault);
        area.setLat(lat);
        area.setLng(lng);
        area.setResourceType(resourceType);
        area.setExpireTime(expireTime);
        return area;
    }
}
