/*
 * The constructor is the only setup: fail() runs first, then setError records the action and
 * message.
 */
package com.fenmetix.libsupersdk.model;

import com.fenmetix.libsupersdk.constants.ErrorAction;

/**
 * A failed response carrying an ErrorAction and its message.
 */
public class ErrorInfo extends AResData {
    public ErrorInfo(ErrorAction errorAction, String message) {
        fail();
        setError(errorAction, message);
    }
}
