/*
 * Open-ended hook: func receives arbitrary string key-value data.
 */
package com.fenmetix.libsupersdk.isdk;

import java.util.Map;

public interface IExtendSDK {
    void func(Map<String, String> data);
}
