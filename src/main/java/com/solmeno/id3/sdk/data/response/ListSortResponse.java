/*
 * Holds a list of SortInfo entries read from the sorts key; null when that key is missing.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.SortInfo;

import java.util.ArrayList;

public class ListSortResponse extends BaseResponse {

    private static final long serialVersionUID = 6206407404783663484L;

    private ArrayList<SortInfo> sorts;

    public ArrayList<SortInfo> getSorts() {
        return sorts;
    }
}
