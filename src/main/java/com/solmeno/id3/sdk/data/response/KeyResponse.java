/*
 * Holds a list of Key entries read from the keyList key; null when that key is missing.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Key;

import java.util.ArrayList;

public class KeyResponse extends BaseResponse {

    private static final long serialVersionUID = 2071662905111224351L;

    private ArrayList<Key> keyList;

    public ArrayList<Key> getKeyList() {
        return keyList;
    }
}
