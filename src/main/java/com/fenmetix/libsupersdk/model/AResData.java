/*
 * Parses a JSON reply of the form {"status":..., "data":{...}, "extra":{...}} into a status string
 * and string maps, and toJson writes the same shape back out. isOk compares status with STATUS_OK,
 * and ok and fail set it. Error details live inside the data map under error, error_no and
 * error_msg. The ErrorAction overloads of setError fill these from the constant's name and
 * errorNo. Subclasses read fixed keys out of data through getData(name).
 */
package com.fenmetix.libsupersdk.model;

import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.util.JSONUtil;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AResData {
    /**
     * 请求成功
     */
    public static final String STATUS_OK = "ok";
    /**
     * 请求失败
     */
    public static final String STATUS_FAIL = "fail";

    /**
     * Starts empty, so isOk is false until a status is parsed or ok() is called.
     */
    protected String status = "";
    protected Map<String, String> data = new HashMap();
    protected Map<String, String> common = new HashMap();
    protected Map<String, String> extra = new HashMap();

    public AResData() {
    }

    /**
     * "status" and "data" are required. If either is missing, a JSONException is logged and the
     * object is left partly filled. Because status is set first, a reply that lacks data keeps its
     * status with an empty data map. "extra" is optional, and "common" is never read from the
     * JSON.
     */
    public AResData(String json) {
        try {
            JSONObject jsonO = new JSONObject(json);
            setStatus(jsonO.getString("status"));
            setData(JSONUtil.getMapFromJSONObj(jsonO.getJSONObject("data")));
            // has() covers the absent case. An "extra" value that is present but not an object
            // makes getJSONObject throw, which lands in the catch.
            if (jsonO.has("extra") && jsonO.getJSONObject("extra") != null) {
                setExtra(JSONUtil.getMapFromJSONObj(jsonO.getJSONObject("extra")));
            }
        } catch (JSONException e) {
            LogUtil.e("Json parse error.", e);
        }
    }

    /**
     * 设置请求失败
     */
    public void fail() {
        this.status = STATUS_FAIL;
    }

    /**
     * 渠道标识
     *
     * @return
     */
    public String getAppChannelId() {
        return getData("channel_id");
    }

    /**
     * SuperSDK的应用ID
     *
     * @return
     */
    public String getAppId() {
        return getData("app_id");
    }

    /**
     * 获取response的common数据
     *
     * @return
     */
    public Map<String, String> getCommon() {
        return common;
    }

    /**
     * Response的data中数据
     *
     * @param name
     * @return
     */
    public String getData(String name) {
        if (this.data.containsKey(name)) {
            return this.data.get(name);
        }
        return "";
    }

    /**
     * 获取response中的data数据
     *
     * @return
     */
    public Map<String, String> getData() {
        return data;
    }

    /**
     * 失败的错误信息
     *
     * @return
     */
    public String getError() {
        return getData("error");
    }

    /**
     * 错误信息
     *
     * @return
     */
    public String getErrorMsg() {
        return getData("error_msg");
    }

    /**
     * 获取错误码
     *
     * @return
     */
    public Integer getErrorNo() {
        // Parses the stored text. If error_no was never set, getData yields "" and
        // Integer.parseInt throws NumberFormatException. Example: an error_no of "1001" returns
        // 1001.
        return Integer.parseInt(getData("error_no"));
    }

    /**
     * 获取response的extra数据
     *
     * @param name
     * @return
     */
    public String getExtra(String name) {
        if (this.extra.containsKey(name)) {
            return this.extra.get(name);
        }
        return "";
    }

    /**
     * 获取extra
     *
     * @return
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    /**
     * SuperSDK与CP分配的应用ID
     *
     * @return
     */
    public String getSdkId() {
        return getData("sdk_id");
    }

    /**
     * responce的status
     *
     * @return
     */
    public String getStatus() {
        return this.status;
    }

    /**
     * 请求成功
     *
     * @return
     */
    public boolean isOk() {
        // The comparison is exact and case-sensitive, so "OK" or "" counts as not ok.
        return this.status.equals(STATUS_OK);
    }

    public void ok() {
        this.status = STATUS_OK;
    }

    public void setAppChannelId(String channelId) {
        this.data.put("channel_id", channelId);
    }

    public void setAppId(String appId) {
        this.data.put("app_id", appId);
    }

    public void setCommon(Map<String, String> common) {
        this.common = common;
    }

    public void setData(String name, String data) {
        this.data.put(name, data);
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setError(ErrorAction errorAction) {
        // Stores the enum constant's name as the error text and its errorNo as the code; error_msg
        // is left as it was.
        setError(errorAction.name());
        setErrorNo(errorAction.errorNo);
    }

    public void setError(ErrorAction errorAction, String message) {
        setError(errorAction.name());
        setErrorNo(errorAction.errorNo);
        setErrorMsg(message);
    }

    public void setError(String error) {
        this.data.put("error", error);
    }

    public void setErrorMsg(String errorMsg) {
        this.data.put("error_msg", errorMsg);
    }

    public void setErrorNo(Integer errorNo) {
        // Stored as decimal text so the map stays String-valued; getErrorNo parses it back.
        this.data.put("error_no", errorNo.toString());
    }

    public void setExtra(String name, String data) {
        this.extra.put(name, data);
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setSdkId(String sdkId) {
        this.data.put("sdk_id", sdkId);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String toJson() {
        // Mirrors the parsed shape and adds common. Null values are dropped by org.json, and a
        // JSONException still returns the partly built object.
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", this.status);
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
