/*
 * Base for payment SDKs. Subclasses implement pay, while the checkOrder overloads fill in defaults
 * step by step and all end in SDKUtil.checkOrder.
 */
package com.fenmetix.libsupersdk.asdk;

import android.app.Activity;

import com.fenmetix.libsupersdk.model.PayInfo;
import com.fenmetix.libsupersdk.model.PaymentData;
import com.fenmetix.libsupersdk.util.SDKUtil;

import java.util.Collections;
import java.util.Map;

public abstract class APaySDK {
    /**
     * 当前的游戏Activity个体
     */
    protected Activity mActivity;

    protected PayInfo payInfo = null;

    /**
     * 调用这个方法，会使用默认的payInfo作为参数去做订单校验操作
     *
     * @deprecated 已弃用 建议使用 {@link APaySDK#checkOrder(PayInfo)} 完全可以手动传payinfo过来。
     */
    @Deprecated
    public void checkOrder() {
        // Uses the stored payInfo, which stays null until setPayInfo is called.
        checkOrder(this.payInfo);
    }

    /**
     * 这个方法不更改PayInfo，使用传进去的Map 去做订单校验
     *
     * @param map 传进来的Map
     */
    @Deprecated
    public void checkOrder(Map<String, String> map) {
        // Pairs the caller's map with the stored payInfo, not with a supplied one.
        checkOrder(payInfo, map);
    }

    /**
     * 这个方法使用传进去的 PayInfo 去做订单校验
     *
     * @param payInfo 传进来的payinfo
     */
    public void checkOrder(PayInfo payInfo) {
        // Supplies an empty, immutable map as the custom data.
        checkOrder(payInfo, Collections.<String, String>emptyMap());
    }

    public void checkOrder(PayInfo payInfo, Map<String, String> map) {
        // Defaults to skipping the completeness check of the payment data.
        checkOrder(payInfo, map, false);
    }

    /**
     * @param payInfo              payinfo 信息
     * @param map                  自定义数据
     * @param payInfoCompleteCheck 是否进行支付订单必要数据的合法性检查
     */
    public void checkOrder(PayInfo payInfo, Map<String, String> map, boolean payInfoCompleteCheck) {
        SDKUtil.checkOrder(payInfo, map, payInfoCompleteCheck);
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    @Deprecated
    public void init(Activity activity) {
        // Only stores the activity and does nothing else.
        mActivity = activity;
    }

    /**
     * 发起支付的接口
     */
    public abstract void pay(PaymentData data);

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
