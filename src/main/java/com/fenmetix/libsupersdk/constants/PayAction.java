/*
 * Enumerates payment callback results, each with a numeric code from 2001 to 2004. A static block
 * builds a SparseArray from code to constant once, so valueOf(int) is a single lookup.
 */
package com.fenmetix.libsupersdk.constants;

import android.util.SparseArray;

public enum PayAction {
    /**
     * 创建订单&支付成功
     */
    PAY_SUCCESS(2001),
    /**
     * 创建订单&支付失败
     */
    PAY_FAIL(2002),

    /**
     * 支付回调不成功，请向服务器端查单(结果是未知的)
     */
    PAY_WAIT_CHECK(2003),

    /**
     * 支付被取消
     */
    PAY_CANCEL(2004),
    ;


    private static SparseArray<PayAction> map = new SparseArray<>();

    static {
        for (PayAction action : values()) {
            map.put(action.actionCode, action);
        }
    }

    public final int actionCode;

    PayAction(int actionCode) {
        this.actionCode = actionCode;
    }

    public static boolean isPayAction(int action) {
        for (PayAction a : values()) {
            if (a.actionCode == action) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for a code that is not listed, e.g. 1001.
     */
    public static PayAction valueOf(int action) {
        return map.get(action);
    }
}
