/*
 * Builds and checks MD5 signatures over a string map: keys are sorted, values are Base64-encoded,
 * and the shared secret is placed on both sides of the result.
 */
package com.fenmetix.libsupersdk.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EncryptUtil {
    /**
     * generate string to sign
     *
     * @param exclude key for exclude
     */
    public static final String generateNormalizedString(Map<String, String> params, String exclude) {
        List<String> names = new ArrayList<String>(params.keySet());
        Collections.sort(names);
        StringBuilder normalized = new StringBuilder();
        // Pairs are joined with no separator, so {b=x, a=y} gives a=<Base64 of y>b=<Base64 of x>.
        // A null value leaves just "a=", and value bytes use the platform default charset.
        for (String name : names) {
            if (name.equals(exclude)) {
                continue;
            }
            String value = params.get(name);
            normalized.append(name).append('=');
            if (value != null) {
                normalized.append(Base64Util.encode(value.getBytes()));
            }
        }
        return normalized.toString();
    }

    /**
     * hc sign
     */
    public static String generateSign(Map<String, String> params, String secret) {
        // The sign entry is excluded so that the signature never covers itself.
        return MD5Util.MD5(secret + generateNormalizedString(params, "sign") + secret);
    }

    /**
     * hc sign check
     *
     * @param params map contains sign key/value
     * @return check ok
     */
    public static boolean checkSign(Map<String, String> params, String secret) {
        if (!params.containsKey("sign")) {
            return false;
        }
        String sign = params.get("sign");
        Charset utf8 = Charset.forName("UTF-8");
        // The received sign is compared with a freshly computed one using MessageDigest.isEqual
        // over their UTF-8 bytes.
        return MessageDigest.isEqual(sign.getBytes(utf8), generateSign(params, secret).getBytes(utf8));
    }
}
