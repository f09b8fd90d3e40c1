/*
 * Wraps one DataModel read from the dataModel key; null when the key is missing.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.DataModel;

public class DataModelResponse extends BaseResponse {

    private static final long serialVersionUID = -1666560704045346721L;

    private DataModel dataModel;

    public DataModel getDataModel() {
        return dataModel;
    }
}
