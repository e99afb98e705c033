/*
 * Passes the new Configuration object to a single void method.
 */
package com.fenmetix.libsupersdk.isdk;

import android.content.res.Configuration;

public interface IConfigurationChange {
    void configurationChange(Configuration newConfig);
}
