/*
 * Holds a list of DataModel entries; the list stays null when the answer leaves the models key
 * out.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.DataModel;

import java.util.ArrayList;

public class DataModelListResponse extends BaseResponse {

    private static final long serialVersionUID = -3047442591810355745L;

    private ArrayList<DataModel> models;

    public ArrayList<DataModel> getModels() {
        return models;
    }
}
