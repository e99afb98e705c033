/*
 * Receives a request code, the permission names and an int array of results.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IRequestPermissionsResult {
    void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
