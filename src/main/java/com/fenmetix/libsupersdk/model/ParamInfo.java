/*
 * Parses a call description {"funName":..., "paramData":{...}} into a function name and a string
 * parameter map; getParams(key) returns "" for unknown keys.
 */
package com.fenmetix.libsupersdk.model;

import com.fenmetix.libsupersdk.util.JSONUtil;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamInfo {
    private String funName = "";
    private Map<String, String> param = new HashMap();

    public ParamInfo(String json) {
        try {
            JSONObject jsonO = new JSONObject(json);
            // funName is required. When it is missing, the JSONException is logged and funName
            // stays "" with the initial empty HashMap.
            this.funName = jsonO.getString("funName");
            if (jsonO.has("paramData") && jsonO.getJSONObject("paramData") != null) {
                this.param = JSONUtil.getMapFromJSONObj(jsonO.getJSONObject("paramData"));
            } else {
                // Collections.emptyMap is immutable, so when paramData is absent, putting into the
                // map returned by getParams throws UnsupportedOperationException.
                this.param = Collections.emptyMap();
            }
        } catch (JSONException e) {
            LogUtil.d("SuperSDK", "ParamInfo parse error!");
            e.printStackTrace();
        }
    }

    public String getFunName() {
        return this.funName;
    }

    public String getParams(String key) {
        return this.param.containsKey(key) ? this.param.get(key) : "";
    }

    public Map<String, String> getParams() {
        return this.param;
    }
}
