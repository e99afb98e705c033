/*
 * Stand-in for the channel SDK that SSDK_SDKID names ("Channel"), pay side: its billing can't be
 * had here and answers unpaid, so after the order is created it is checked with the server and
 * left pending. See README, "Stand-ins".
 */
package com.fenmetix.libsupersdk.sdk;

import com.fenmetix.libsupersdk.asdk.APaySDK;
import com.fenmetix.libsupersdk.asdk.PaySDKCallback;
import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.model.PayInfo;
import com.fenmetix.libsupersdk.model.PaymentData;
import com.fenmetix.libsupersdk.util.SDKUtil;

public class ChannelPaySDK extends APaySDK {
    @Override
    public void pay(PaymentData data) {
        SDKUtil.createOrder(data, new IInfoListener() {
            @Override
            public void onGotInfo(AResData res) {
                if (res.isOk()) {
                    checkOrder(new PayInfo(res), res.getExtra(), true);
                } else {
                    PaySDKCallback.getInstance().payFail(res);
                }
            }
        });
    }
}
