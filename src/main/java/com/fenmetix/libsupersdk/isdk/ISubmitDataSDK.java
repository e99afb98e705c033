/*
 * Takes submitted data as a map of strings to strings.
 */
package com.fenmetix.libsupersdk.isdk;

import java.util.Map;

public interface ISubmitDataSDK {
    void submitData(Map<String, String> data);
}
