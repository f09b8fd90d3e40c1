/*
 * Holds the one Gson for the SDK, with thin helpers around it. The two fromJson overloads differ
 * only in taking a Class or a Type, the latter for generic targets such as a TypeToken of a map.
 * Both return null instead of throwing on parse errors.
 */
package com.solmeno.id3.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * One Gson instance for the whole SDK; RetrofitBuilder hands the same one to its converter.
 * fromJson returns null for null or malformed text, so callers check the result instead of
 * catching. Numbers read into Object (maps of device data, rules) are Integer when whole and
 * within int range, as the callers cast them, else Long or Double.
 */
public class JSONUtils {

    /**
     * Registers readNumber so that every JSON number parsed into an Object field or map value goes
     * through it.
     */
    public static final Gson gson = new GsonBuilder().setObjectToNumberStrategy(JSONUtils::readNumber).create();

    /**
     * Reads the raw number text and tries a long first: "5" gives Integer 5, "3000000000" gives
     * Long, and "1.5" or "1e3" fails parseLong and becomes a Double.
     */
    private static Number readNumber(JsonReader in) throws IOException {
        String text = in.nextString();
        try {
            long value = Long.parseLong(text);
            // The cast keeps the value only within int range; 3000000000 casts to -1294967296, so
            // the test fails and a Long is returned.
            return value == (int) value ? (Number) (int) value : (Number) value;
        } catch (NumberFormatException e) {
            return Double.parseDouble(text);
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static JsonElement toJsonTree(Object object) {
        return gson.toJsonTree(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
