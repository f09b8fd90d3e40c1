/*
 * Adds the area list to BaseResponse's result; getAreas returns null, not an empty list, when the
 * reply has no areas.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Area;

import java.util.ArrayList;

public class AreaListResponse extends BaseResponse {

    private static final long serialVersionUID = -4763770227052314986L;

    private ArrayList<Area> areas;

    public ArrayList<Area> getAreas() {
        return areas;
    }
}
