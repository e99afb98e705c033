/*
 * Flattens a JSONObject one level into a map of strings.
 */
package com.fenmetix.libsupersdk.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class JSONUtil {
    /**
     * Each value as a string; a nested object or array keeps its JSON text.
     */
    public static Map<String, String> getMapFromJSONObj(JSONObject jsonObj) {
        // A HashMap, so the JSON key order is not kept; an empty object gives an empty map.
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObj.optString(key));
        }
        return map;
    }
}
