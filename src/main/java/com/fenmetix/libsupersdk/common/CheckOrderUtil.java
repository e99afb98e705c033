/*
 * Forwards an order-status query to HttpManager.checkOrder, logging it first and holding the class
 * lock so that only one thread starts a query at a time.
 */
package com.fenmetix.libsupersdk.common;

import com.fenmetix.libsupersdk.manager.HttpManager;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.Map;

public class CheckOrderUtil {

    private static final String TAG = "SuperSDK";



    public static void doRequest(String sdkOrderId, String platformOrderId, Map<String, String> orderInfo, IInfoListener orderListener) {
        synchronized (CheckOrderUtil.class) {
            LogUtil.d(TAG, "Query Order Status Request.");
            HttpManager.checkOrder(sdkOrderId, platformOrderId, orderInfo, orderListener);
        }
    }
}
