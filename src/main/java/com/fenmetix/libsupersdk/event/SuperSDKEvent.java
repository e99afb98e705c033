/*
 * Base event that carries an optional Android Context and two keyed bags, one of strings and one
 * of arbitrary objects. Callers fill them entry by entry or replace them whole.
 */
package com.fenmetix.libsupersdk.event;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SuperSDKEvent{
    private Context mContext = null;
    protected Map<String, String> data = new HashMap<String, String>();
    protected Map<String, Object> objData = new HashMap<String, Object>();

    public Context getContext() {
        return mContext;
    }

    public String getData(String key) {
        // A missing key reads as "" here but as null from getObjData.
        return data.containsKey(key) ? data.get(key) : "";
    }

    public Map<String, String> getData() {
        return data;
    }

    public Object getObjData(String key) {
        return objData.containsKey(key) ? objData.get(key) : null ;
    }

    public Map<String, Object> getObjData() {
        return objData;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setData(String key, String value) {
        data.put(key, value);
    }

    public void setData(Map<String, String> data) {
        // Keeps the caller's map reference, so later setData(key, value) calls write into it;
        // setObjData(Map) behaves the same way.
        this.data = data;
    }

    public void setObjData(String key, Object obj ) {
        objData.put(key, obj);
    }

    public void setObjData(Map<String, Object> data) {
        this.objData = data;
    }
}
