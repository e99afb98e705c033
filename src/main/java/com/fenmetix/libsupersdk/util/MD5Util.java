/*
 * Hashes a string and formats the 16-byte digest as hex.
 */
package com.fenmetix.libsupersdk.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * The UTF-8 bytes' MD5 as 32 lower-case hex digits.
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives the unsigned value, e.g. byte -1 becomes 255 and prints "ff"; %02x
                // pads 10 to "0a", which keeps the result at 32 digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
