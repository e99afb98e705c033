/*
 * Delivers payment outcomes from the payment SDK to the listener inherited from ASDKCallback,
 * through a lazily created singleton. Each outcome method first releases StatusManager's paying
 * lock and logs. Then, only if a listener is set, it posts the listener call to the UI thread with
 * an action code and the result as JSON. Cancel, fail, success and wait-check each have their own
 * code. The deprecated incomplete-info, network-error and user-info methods all report the fail
 * code and post through SuperSDKInst's activity instead of DataManager's. paySuccess also posts a
 * PaySuccessEvent on the bus before notifying the listener.
 */
package com.fenmetix.libsupersdk.asdk;

import com.fenmetix.libsupersdk.SuperSDKInst;
import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.constants.PayAction;
import com.fenmetix.libsupersdk.event.PaySuccessEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.sdk.ASDKCallback;
import com.fenmetix.libsupersdk.util.LogUtil;

public class PaySDKCallback extends ASDKCallback {

    private static final String TAG = "SuperSDK";

    private static PaySDKCallback instance = null;

    private PaySDKCallback() {
        super();
    }

    public static PaySDKCallback getInstance() {
        // Locking on the class makes concurrent first calls share one instance; every call takes
        // the lock, even after creation.
        synchronized (PaySDKCallback.class) {
            if (null == instance) {
                instance = new PaySDKCallback();
            }
            return instance;
        }
    }

    public void payCancel() {
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payCancel.");
        if (null != mSDKListener) {
            // The listener is invoked through the activity's runOnUiThread, so outcomes reported
            // from a background thread reach it on the UI thread. The activity must already be set
            // in DataManager.
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The no-argument cancel reports an empty string as its data.
                    mSDKListener.onCallback(PayAction.PAY_CANCEL.actionCode, "");
                }
            });
        }
    }

    public void payCancel(final AResData payInfo) {
        StatusManager.unlockPayingStatus();
        // payInfo must not be null, since toJson is called while logging, before the listener
        // check.
        LogUtil.d(TAG, "Callback payCancel. payInfo: " + payInfo.toJson());
        if (null != mSDKListener) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_CANCEL.actionCode, payInfo.toJson());
                }
            });
        }
    }

    public void payFail(final AResData errorInfo) {
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payFail. errorInfo:" + errorInfo.toJson());
        if (null != mSDKListener) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_FAIL.actionCode, errorInfo.toJson());
                }
            });
        }
    }

    @Deprecated
    public void payInfoIncomplete(final AResData errorInfo) {
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payInfoIncomplete. errorInfo:" + errorInfo.toJson());
        if (null != mSDKListener) {
            // Reports the same PAY_FAIL code as payFail, so the listener cannot tell the two apart
            // from the code alone.
            SuperSDKInst.instance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_FAIL.actionCode, errorInfo.toJson());
                }
            });
        }
    }

    @Deprecated
    public void payNetworkError(final AResData errorInfo) {
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payNetworkError. errorInfo:" + errorInfo.toJson());
        if (null != mSDKListener) {
            SuperSDKInst.instance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_FAIL.actionCode, errorInfo.toJson());
                }
            });
        }
    }

    public void paySuccess(final AResData paymentData) {
        StatusManager.unlockPayingStatus();
        // The bus event is built from the order_id, order_amount and product_id entries and is
        // posted even when no listener is set.
        PaySuccessEvent paySuccessEvent = new PaySuccessEvent();
        paySuccessEvent.setOrderId(paymentData.getData("order_id"));
        paySuccessEvent.setOrderAmount(paymentData.getData("order_amount"));
        paySuccessEvent.setProductId(paymentData.getData("product_id"));
        BusProvider.getInstance().post(paySuccessEvent);

        LogUtil.d(TAG, "Callback paySuccess. paymentData:" + paymentData.toJson());
        if (null != mSDKListener) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_SUCCESS.actionCode, paymentData.toJson());
                }
            });
        }
    }

    @Deprecated
    public void payUserInfoFail(final AResData errorInfo) {
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payUserInfo Invalid. errorInfo:" + errorInfo.toJson());
        if (null != mSDKListener) {
            SuperSDKInst.instance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_FAIL.actionCode, errorInfo.toJson());
                }
            });
        }
    }

    public void payWaitCheck(final AResData paymentData) {
        // Releases the paying lock even though the result is still pending confirmation.
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payWaitCheck. paymentData:" + paymentData.toJson());
        if (null != mSDKListener) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_WAIT_CHECK.actionCode, paymentData.toJson());
                }
            });
        }
    }
}
