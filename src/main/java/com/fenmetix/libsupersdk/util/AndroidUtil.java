/*
 * Static helpers that read values from the running app's package through the Activity or
 * Application passed in. They return manifest meta-data as strings, resource IDs looked up by name
 * and type within the app's own package, and a colon-separated SHA-1 fingerprint of the signing
 * certificate. The meta-data overloads all lead to the three-argument Application version, and the
 * typed resource getters all lead to getIdentifier(activity, name, type). Failures are logged and
 * turned into an empty string or the caller's default rather than thrown.
 */
package com.fenmetix.libsupersdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AndroidUtil {

    /**
     * Resource type names that the typed getters pass to Resources.getIdentifier.
     */
    private static String LAYOUT = "layout";
    private static String DRAWABLE = "drawable";
    private static String STRING = "string";
    private static String ID = "id";
    private static String ANIM = "anim";
    private static String RAW = "raw";

    /**
     * 获取包名
     */
    public static String getPackageName(Activity activity) {
        // A null activity yields an empty string instead of a NullPointerException.
        if (activity == null) {
            LogUtil.d("*********getPackageName error*************");
            LogUtil.d("err_msg : activiy is null");
            LogUtil.d("*********error*************");
            return "";
        }
        return activity.getPackageName();

    }

    /**
     * 获取meta-data的标记参数
     */
    public static String getAppMetaData(Application application, String key) {
        return getAppMetaData(application, key, "");
    }

    /**
     * 获取meta-data的标记参数
     */
    public static String getAppMetaData(Activity activity, String key) {
        return getAppMetaData(activity.getApplication(), key);
    }

    /**
     * 获取meta-data的标记参数
     */
    public static String getAppMetaData(Application application, String key, String defaultValue) {

        LogUtil.d("metaData key:  " + key);
        // An empty key skips the package lookup and returns the default directly.
        if (key.equals(""))
            return defaultValue;
        Object metaData = null;
        String value;
        try {
            // GET_META_DATA is required here; without it appInfo.metaData is null and every lookup
            // would fall back to the default.
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                metaData = appInfo.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("Get meta-data error.", e);
        }
        // Meta-data may hold integers, booleans or floats, so the value goes through toString, and
        // an integer entry 123 comes back as "123". A missing key or a failed package lookup gives
        // defaultValue.
        if (metaData != null) {
            LogUtil.d("metaData value: " + metaData.toString());
            value = metaData.toString();
        } else {
            value = defaultValue;
            LogUtil.d("can't find value");
        }
        return value;
    }

    /**
     * 获取meta-data的标记参数
     */
    public static String getAppMetaData(Activity activity, String key, String defaultValue) {
        return getAppMetaData(activity.getApplication(), key, defaultValue);
    }

    /**
     * 获取layout的Identify
     */
    public static int getLayoutIdentifier(Activity activity, String name) {
        return getIdentifier(activity, name, LAYOUT);
    }

    /**
     * 获取Drawable的Identify
     */
    public static int getDrawableIdentifier(Activity activity, String name) {
        return getIdentifier(activity, name, DRAWABLE);
    }

    /**
     * 获取Anim的Identify
     */

    public static int getAnimIdentifier(Activity activity, String name) {
        return getIdentifier(activity, name, ANIM);
    }


    /**
     * 获取String的Identify
     */
    public static int getStringIdentifier(Activity activity, String name) {
        return getIdentifier(activity, name, STRING);
    }

    /**
     * 获取id
     */
    public static int getIdentifier(Activity activity, String name) {
        return getIdentifier(activity, name, ID);
    }


    /**
     * 获取String的value
     */
    public static String getStringResource(Activity activity, String name) {
        // If no string resource has this name, getIdentifier returns 0 and getString then throws
        // Resources.NotFoundException.
        int rId = getStringIdentifier(activity, name);
        return activity.getResources().getString(rId);
    }

    /**
     * 获取Identify
     */
    public static int getIdentifier(Activity activity, String name, String type) {
        // Looks the name up in the Activity's own package and returns 0 when no resource of that
        // name and type exists.
        return activity.getResources().getIdentifier(name, type,
                activity.getPackageName());
    }

    /**
     * Turns bytes into uppercase two-digit hex joined by colons. Integer.toHexString sign-extends
     * negative bytes, so -1 gives "ffffffff" and only the last two characters "ff" are kept, while
     * 10 gives "a", which is padded to "0a". {10, -1} therefore becomes "0A:FF".
     */
    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }

    /**
     * Returns the SHA-1 digest of the first signing certificate as colon-separated hex, where 20
     * bytes give 59 characters. It returns an empty string when the package info lookup, the
     * certificate parse or the digest fails.
     */
    public static String getCertificateSHA1Fingerprint(Activity act) {

        PackageManager pm = act.getPackageManager();
        String packageName = act.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager
                    .GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d("getCertificateSHA1Fingerprint:" + e.getMessage());
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return "";
        }

        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is used; any further signing certificates are ignored.
        Signature sign = signatures[0];
        ByteArrayInputStream bais = new ByteArrayInputStream(sign.toByteArray());
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance
                    ("X509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(bais);
            MessageDigest md;
            try {
                md = MessageDigest.getInstance("SHA1");
                // The digest covers the whole DER-encoded certificate, not just its public key.
                byte[] publicKey = md.digest(cert.getEncoded());
                return byte2HexFormatted(publicKey);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        } catch (CertificateEncodingException e) {
            LogUtil.d("getCertificateSHA1Fingerprint:" + e.getMessage());
            e.printStackTrace();
        } catch (CertificateException e) {
            LogUtil.e("CertificateException", e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取raw的Identify
     */

    public static int getRawIdentifier(Activity activity, String name) {
        return getIdentifier(activity, name, RAW);
    }

}
