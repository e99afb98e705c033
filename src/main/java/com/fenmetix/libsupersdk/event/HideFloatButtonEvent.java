/*
 * Empty SuperSDKEvent subtype; bus subscribers select it by its class.
 */
package com.fenmetix.libsupersdk.event;

public class HideFloatButtonEvent extends SuperSDKEvent {
}
