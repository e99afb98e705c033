/*
 * Adds nothing to SuperSDKEvent; the class itself is the signal.
 */
package com.fenmetix.libsupersdk.event;

public class CreateEvent extends SuperSDKEvent {
}
