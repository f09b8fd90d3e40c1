/*
 * Static Room type converters that turn each list or object column type into JSON text through
 * JSONUtils, and back again. There is one to-JSON and one from-JSON method per Java type, and Room
 * picks among them by their parameter and return types. Both directions check for null before
 * JSONUtils is reached, so JSONUtils never sees a null value or null text.
 */
package com.solmeno.id3.sdk.cache;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.solmeno.id3.sdk.data.DataModelAttr;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Key;
import com.solmeno.id3.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Room type converters: the list and object columns of the cache are stored as JSON text.
 * AppDao_Impl calls them statically. A null value is stored as NULL and read back as null.
 */
public class Converters {

    @TypeConverter
    public static String deviceListToJson(ArrayList<Device> devices) {
        return devices == null ? null : JSONUtils.toJson(devices);
    }

    @TypeConverter
    public static ArrayList<Device> jsonToDeviceList(String json) {
        // The empty anonymous TypeToken subclass keeps the full generic type ArrayList<Device> at
        // runtime, which erasure would otherwise reduce to a bare ArrayList, so the parser knows
        // to build Device elements.
        return json == null ? null : JSONUtils.fromJson(json, new TypeToken<ArrayList<Device>>() {
        }.getType());
    }

    @TypeConverter
    public static String ruleListToJson(ArrayList<LinkedHashMap<String, Object>> rules) {
        return rules == null ? null : JSONUtils.toJson(rules);
    }

    @TypeConverter
    public static ArrayList<LinkedHashMap<String, Object>> jsonToRuleList(String json) {
        // The element type is a plain map of String to Object, so each rule comes back as a
        // LinkedHashMap of whatever values the JSON holds rather than as a typed object.
        return json == null ? null : JSONUtils.fromJson(json, new TypeToken<ArrayList<LinkedHashMap<String, Object>>>() {
        }.getType());
    }

    @TypeConverter
    public static String keyToJson(Key key) {
        return key == null ? null : JSONUtils.toJson(key);
    }

    @TypeConverter
    public static Key jsonToKey(String json) {
        // Key has no type parameters, so the class literal is enough here and no TypeToken is
        // needed.
        return json == null ? null : JSONUtils.fromJson(json, Key.class);
    }

    @TypeConverter
    public static String dataModelAttrListToJson(ArrayList<DataModelAttr> attrs) {
        return attrs == null ? null : JSONUtils.toJson(attrs);
    }

    @TypeConverter
    public static ArrayList<DataModelAttr> jsonToDataModelAttrList(String json) {
        return json == null ? null : JSONUtils.fromJson(json, new TypeToken<ArrayList<DataModelAttr>>() {
        }.getType());
    }

    @TypeConverter
    public static String sortArrayToJson(ArrayList<String> sortArray) {
        return sortArray == null ? null : JSONUtils.toJson(sortArray);
    }

    @TypeConverter
    public static ArrayList<String> jsonToSortArray(String json) {
        // A stored JSON array such as ["name","time"] comes back as a two-element list with its
        // order kept.
        return json == null ? null : JSONUtils.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }
}
