/*
 * Holds a plugin event: a type string plus a string-keyed parameter map, on top of the context and
 * data bags inherited from SuperSDKEvent. Both can be filled from one JSON object string through
 * setData, or set directly through the setters.
 */
package com.fenmetix.libsupersdk.event;

import com.fenmetix.libsupersdk.util.JSONUtil;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginEvent extends SuperSDKEvent {
    /**
     * Stays empty until a JSON key "type" or setType supplies a value.
     */
    private String type = "";
    private Map<String ,String> param = new HashMap<String, String>();

    public String getParams(String key) {
        // An absent key reads as "", never null, but a key mapped to null still returns null.
        return param.containsKey(key) ? param.get(key) :"";
    }

    public Map<String, String> getParams() {
        return param;
    }

    public String getType() {
        return type;
    }

    /**
     * Parses a JSON object string. JSONUtil gives every value, "type" too, as a String, so
     * numbers and booleans are stored as their text. Keys already in the map are overwritten.
     */
    public void setData(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            Map<String, String> jsonMap = JSONUtil.getMapFromJSONObj(jsonObj);
            Iterator<Map.Entry<String, String>> it = jsonMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                if ("type".equals(entry.getKey())) {
                    this.type = entry.getValue();
                } else {
                    param.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException jsonEx) {
            LogUtil.d("SuperSDK", "jsonObj parse error!");
            jsonEx.printStackTrace();
        }
    }

    public void setParam(Map<String, String> param) {
        // Stores the caller's map itself, so later setData calls write into that map.
        this.param = param;
    }

    public void setType(String type) {
        this.type = type;
    }
}
