/*
 * Holds a list of Area entries read from the areas key; null when that key is absent.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Area;

import java.util.ArrayList;

public class GetAuthorizesResponse extends BaseResponse {

    private static final long serialVersionUID = 917347841344122979L;

    private ArrayList<Area> areas;

    public ArrayList<Area> getAreas() {
        return areas;
    }
}
