/*
 * Tells whether a string parses as a number at or above a threshold, 0 when none is given; any
 * parse failure gives false.
 */
package com.fenmetix.libsupersdk.util;

public class TypeCheckUtil {

    /**
     * 检查是否为double
     */
    public static boolean checkIsDouble(String value) {
        try {
            // "-1.5" and "abc" are false, "1e3" is true; null throws NullPointerException, which
            // is caught and gives false.
            return Double.parseDouble(value) >= 0;
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean checkIsDouble(String value, double thresoldVal) {
        try {
            return Double.parseDouble(value) >= thresoldVal;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查是否为int
     */
    public static boolean checkIsInt(String value) {
        try {
            // "3.0" and "2147483648" fail to parse as int and give false.
            return Integer.parseInt(value) >= 0;
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean checkIsInt(String value, int thresoldVal) {
        try {
            return Integer.parseInt(value) >= thresoldVal;
        } catch (Exception e) {
            return false;
        }
    }

}
