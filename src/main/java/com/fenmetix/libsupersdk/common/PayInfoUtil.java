/*
 * Starts a create-order request by handing the payment data, extra fields and listener to
 * SDKUtil.createOrder, logging first and holding the class lock.
 */
package com.fenmetix.libsupersdk.common;

import com.fenmetix.libsupersdk.model.PaymentData;
import com.fenmetix.libsupersdk.util.LogUtil;
import com.fenmetix.libsupersdk.util.SDKUtil;

import java.util.Collections;
import java.util.Map;

public class PayInfoUtil {

    private static final String TAG = "SuperSDK";
    private static final String CREATE_ORDER_REQUEST_PATH = "/pay/createOrder";

    @Deprecated
    public static void doRequest(PaymentData payModel, IInfoListener orderListener) {
        synchronized (PayInfoUtil.class) {
            // Delegates with an immutable empty map; taking the same class lock again inside the
            // other overload does not deadlock because Java monitors are reentrant.
            doRequest(payModel, Collections.<String, String>emptyMap(), orderListener);
        }
    }

    @Deprecated
    public static void doRequest(PaymentData payModel, Map<String, String> extInfo, IInfoListener orderListener) {
        synchronized (PayInfoUtil.class) {
            LogUtil.d(TAG, "Create Order Request.");
            SDKUtil.createOrder(payModel, extInfo, orderListener);
        }
    }

}
