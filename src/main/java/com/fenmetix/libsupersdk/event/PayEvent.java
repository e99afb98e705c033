/*
 * Three string setters over the inherited setData. PaySuccessEvent writes the same key strings, so
 * a key change belongs in both classes.
 */
package com.fenmetix.libsupersdk.event;

/**
 * Carries the order's id, amount and product id in data, under the payment keys.
 */
public class PayEvent extends SuperSDKEvent {
    public void setOrderId(String orderId) {
        setData("order_id", orderId);
    }

    public void setOrderAmount(String orderAmount) {
        setData("order_amount", orderAmount);
    }

    public void setProductId(String productId) {
        setData("product_id", productId);
    }
}
