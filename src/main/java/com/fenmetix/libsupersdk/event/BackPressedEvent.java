/*
 * Declares no members; subscribers match it by class alone.
 */
package com.fenmetix.libsupersdk.event;

public class BackPressedEvent extends SuperSDKEvent {
}
