/*
 * Holds an outgoing request as a timestamp plus three string maps (data, common, extra), and
 * toJson writes them out as a JSON object of the same shape. Subclasses add typed setters that
 * write fixed keys into data or extra, and the accessors here do the same for channel_id, app_id,
 * sdk_id and sign. The maps can be changed in place through the getters or replaced through the
 * map setters, so whichever map is held when toJson runs is the one written.
 */
package com.fenmetix.libsupersdk.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AReqData {
    /**
     * Stays 0 until setTime is called; toJson writes it as a JSON number.
     */
    protected long time = 0L;
    protected Map<String, String> common = new HashMap();
    protected Map<String, String> data = new HashMap();
    protected Map<String, String> extra = new HashMap();

    public String getAppChannelId() {
        return getData("channel_id");
    }

    public String getAppId() {
        return getData("app_id");
    }

    public Map<String, String> getCommon() {
        return this.common;
    }

    public String getData(String name) {
        // A missing key yields "" rather than null, so callers cannot tell an absent key from one
        // set to "". Example: getData("sdk_id") before setSdkId returns "".
        return this.data.containsKey(name) ? this.data.get(name) : "";
    }

    public Map<String, String> getData() {
        return this.data;
    }

    public String getExtra(String name) {
        return this.extra.containsKey(name) ? this.extra.get(name) : "";
    }

    public Map<String, String> getExtra() {
        return this.extra;
    }

    public String getSdkId() {
        return getData("sdk_id");
    }

    public long getTime() {
        return this.time;
    }

    public void setAppChannelId(String id) {
        this.data.put("channel_id", id);
    }

    public void setAppId(String id) {
        this.data.put("app_id", id);
    }

    public void setCommon(Map<String, String> common) {
        this.common = common;
    }

    public void setData(String name, String data) {
        this.data.put(name, data);
    }

    /**
     * Adopts the caller's map itself, so later setData(name, value) calls and the subclass setters
     * write into that same map.
     */
    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setExtra(String name, String data) {
        this.extra.put(name, data);
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setSdkId(String id) {
        this.data.put("sdk_id", id);
    }

    public void setSign(String sign) {
        this.data.put("sign", sign);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String toJson() {
        // Builds each section as its own nested object. org.json drops any entry whose value is
        // null, so a key set to null is missing from the output. A JSONException is printed and
        // the partly built object is still returned.
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", this.time);
            JSONObject dataObj = new JSONObject();
            for (Entry<String, String> entry : this.data.entrySet()) {
                dataObj.put(entry.getKey(), entry.getValue());
            }
            obj.put("data", dataObj);
            JSONObject commonObj = new JSONObject();
            for (Entry<String, String> entry : this.common.entrySet()) {
                commonObj.put(entry.getKey(), entry.getValue());
            }
            obj.put("common", commonObj);
            JSONObject extraObj = new JSONObject();
            for (Entry<String, String> entry : this.extra.entrySet()) {
                extraObj.put(entry.getKey(), entry.getValue());
            }
            obj.put("extra", extraObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
