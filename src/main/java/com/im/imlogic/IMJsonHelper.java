/*
 * Converts a flat JSON object, given as UTF-8 bytes or as a string, into a HashMap of its
 * top-level keys and their string values. The byte form decodes the bytes and defers to the string
 * form, and both return null instead of throwing.
 */
package com.im.imlogic;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a flat JSON object into a map of string pairs. Null or unparseable input gives null.
 */
public final class IMJsonHelper {
    private IMJsonHelper() {
    }

    public static Map<String, String> toStringKVMap(byte[] json) {
        if (null == json || json.length <= 0) {
            return null;
        }
        try {
            return toStringKVMap(new String(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Map<String, String> toStringKVMap(String json) {
        if (null == json || json.isEmpty()) {
            return null;
        }
        try {
            // A root that is not an object, such as an array or malformed text, throws here and
            // leads to the null return.
            JSONObject object = new JSONObject(json);
            Map<String, String> result = new HashMap<String, String>();
            // The keys land in a HashMap, so the order they had in the JSON is not kept.
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives the text form of any value, e.g. {"a":1,"b":{"c":2}} yields
                // a="1" and b="{\"c\":2}".
                result.put(key, object.optString(key));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
