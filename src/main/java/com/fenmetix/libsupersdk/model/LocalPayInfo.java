/*
 * Adds only JSON output to PayInfo; the inherited data and extra maps become two nested objects.
 */
package com.fenmetix.libsupersdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pending order as OrderManager keeps it in payInfo.json: order id and supersdk uid in data,
 * the order's extra map in extra.
 */
public class LocalPayInfo extends PayInfo {

    /**
     * {"data": {...}, "extra": {...}}, the shape that OrderManager.loadPayInfo reads back.
     */
    public JSONObject convertJSON() {
        JSONObject obj = new JSONObject();
        try {
            // Each map becomes its own nested object, so the two halves can be read back
            // separately by key.
            obj.put("data", new JSONObject(this.data));
            obj.put("extra", new JSONObject(this.extra));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
