/*
 * Wraps the list of SortInfo entries that a sort-add request returns under the key "added".
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.SortInfo;

import java.util.ArrayList;

public class ListSortAddResponse extends BaseResponse {

    private static final long serialVersionUID = 8953185610728691587L;

    private ArrayList<SortInfo> added;

    public ArrayList<SortInfo> getAdded() {
        return added;
    }

    public void setAdded(ArrayList<SortInfo> added) {
        this.added = added;
    }
}
