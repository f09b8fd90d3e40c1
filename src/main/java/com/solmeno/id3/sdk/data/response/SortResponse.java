/*
 * Holds the result of a sort query: an ordered list of strings, a sort code and a long timestamp.
 * sortArray is also public, so it can be changed without its setter.
 */
package com.solmeno.id3.sdk.data.response;

import java.util.ArrayList;

public class SortResponse extends BaseResponse {

    private static final long serialVersionUID = -5527382874573513021L;

    public ArrayList<String> sortArray;
    private String sortCode;
    private long timeStamp;

    public ArrayList<String> getSortArray() {
        return sortArray;
    }

    public String getSortCode() {
        return sortCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setSortArray(ArrayList<String> sortArray) {
        this.sortArray = sortArray;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
