package com.fenmetix.libsupersdk.util;

public class Base64Util {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
