/*
 * Its setters write the same key strings as PayEvent's: order_id, order_amount and product_id.
 * Renaming a key in one class alone would make the two events disagree.
 */
package com.fenmetix.libsupersdk.event;

/**
 * Kept apart from PayEvent, since Otto hands an event to its superclasses' subscribers too.
 * Carries the order's id, amount and product id in data, under the payment keys.
 */
public class PaySuccessEvent extends SuperSDKEvent {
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
