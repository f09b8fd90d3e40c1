/*
 * Stores an ordering: sortArray holds the strings in order, tagged with a sort code, sort type,
 * area code, business type and timestamp; update overwrites all of them from another instance.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

public class SortInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = -2376309068186177159L;
    private String areaCode;
    private String bizType;
    private ArrayList<String> sortArray;
    private String sortCode;
    /**
     * Boxed, so it can be null when absent, unlike timeStamp, which reads 0 when never set.
     */
    private Integer sortType;
    private long timeStamp;

    public String getAreaCode() {
        return this.areaCode;
    }

    public String getBizType() {
        return this.bizType;
    }

    public ArrayList<String> getSortArray() {
        return this.sortArray;
    }

    public String getSortCode() {
        return this.sortCode;
    }

    public Integer getSortType() {
        return this.sortType;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setSortArray(ArrayList<String> sortArray) {
        this.sortArray = sortArray;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Copies all six fields; sortArray is shared by reference, so later changes to the source's
     * list appear here too.
     */
    public void update(SortInfo sortInfo) {
        this.sortArray = sortInfo.sortArray;
        this.sortCode = sortInfo.sortCode;
        this.sortType = sortInfo.sortType;
        this.timeStamp = sortInfo.timeStamp;
        this.areaCode = sortInfo.areaCode;
        this.bizType = sortInfo.bizType;
    }
}
