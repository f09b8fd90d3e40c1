/*
 * Plain public-field holder for a sort outcome: the ordered array, its code, a timestamp and a
 * duplicate flag.
 */
package com.solmeno.id3.sdk.data;

import java.util.ArrayList;

public class SortResult {
    public boolean isDuplicate;
    public ArrayList<String> sortArray;
    public String sortCode;
    public long timeStamp;
}
