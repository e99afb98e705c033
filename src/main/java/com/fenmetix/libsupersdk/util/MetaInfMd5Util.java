/*
 * Computes a fingerprint of the installed APK's META-INF entries and caches it in the SuperSDK
 * shared preferences under package_meta_md5. computeMd5 opens the APK as a zip and turns each
 * matching entry into two MD5 hex strings. It then joins them in entry order and hashes the joined
 * string once more. initMetaInfoMd5 runs this only when no value is stored, while getMetaInfoMd5
 * only reads the stored value, so it returns an empty string until initMetaInfoMd5 has succeeded
 * once.
 */
package com.fenmetix.libsupersdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenmetix.libsupersdk.manager.DataManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * MetaINF md5工具
 */
@SuppressWarnings("all")
public class MetaInfMd5Util {
    private static final String SP_NAME = "SuperSDK";

    /**
     * Returns a 32-character lowercase hex digest, or an empty string if the APK cannot be read.
     */
    private static String computeMd5(Activity context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        InputStream inputStream = null;
        String fileMd5;
        List<String> metaList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        String META_INF = "META-INF/";
        String TIME_FORMAT = "yyyy-MM-dd hh:mm:ss";


        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();


            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();

                // Uses contains rather than startsWith, so every entry whose path includes
                // META-INF/ anywhere is counted.
                if (name.contains(META_INF)) {
                    long size = entry.getSize();
                    long time = entry.getTime();
                    Date date = new Date(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT);
                    String format = simpleDateFormat.format(date);
                    LogUtil.d("META-INF file name:" + name);
                    LogUtil.d("META-INF file date:" + format);
                    LogUtil.d("META-INF file time:" + time);
                    LogUtil.d("META-INF file size:" + size);

                    // 30 MiB, 31457280 bytes. Entries up to this size are hashed by content,
                    // larger ones by name and modification time without reading their bytes.
                    // getSize returns -1 when the size is unknown, which also takes the content
                    // branch.
                    if (size <= 1024 * 1024 * 30) {
                        inputStream = zipFile.getInputStream(entry);
                        String fileContentMd5 = getMD5ByInputStream(inputStream);
                        inputStream.close();
                        String fileNameMd5 = getMD5ByString(name);
                        // Order matters: content hash then name hash here, but name hash then time
                        // hash below. The final digest depends on this order and on the zip's
                        // entry order.
                        metaList.add(fileContentMd5);
                        metaList.add(fileNameMd5);
                    } else {
                        String fileNameMd5 = getMD5ByString(name);
                        String fileTimeMd5 = getMD5ByString(String.valueOf(time));
                        metaList.add(fileNameMd5);
                        metaList.add(fileTimeMd5);
                    }

                }
            }

            for (int i = 0; i < metaList.size(); i++) {
                stringBuilder.append(metaList.get(i));
            }

            // For example, two small entries give four 32-character strings, so 128 characters are
            // hashed into the final 32.
            fileMd5 = getMD5ByString(stringBuilder.toString());
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException discards the partial list and yields an empty string. initMetaInfoMd5
            // stores that empty value, so its next call finds nothing cached and computes again.
            return "";
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return fileMd5;
    }

    private static String getMD5ByInputStream(InputStream inputStream) {
        int BUFFER_SIZE = 1024;
        int END_CHAR = 1;
        StringBuilder fileMd5 = new StringBuilder();
        try {
            int len;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((len = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] md5 = digest.digest();
            for (byte b : md5) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, which
                // zero-pads each byte: 0x0a becomes 10a, then 0a.
                fileMd5.append(Integer.toString((b & 0xff) + 0x100, 16).substring(END_CHAR));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Empty if MD5 is unavailable or the read fails, since the hex is built only after the
        // whole stream has been read.
        return fileMd5.toString();
    }

    private static String getMD5ByString(String str) {
        String mdStr = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes("UTF-8"));
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Pads a one-digit byte with 0, e.g. 0x05 gives 5 then 05, producing the same
                // 32-character form as getMD5ByInputStream.
                if (Integer.toHexString(digest[i] & 0xFF).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    sb.append(Integer
                            .toHexString(0xFF & digest[i]));
                }
            }
            mdStr = sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ignore) {
        }
        return mdStr;
    }

    /**
     * Read-only and never computes: a null activity or a missing stored value gives an empty
     * string.
     */
    public static String getMetaInfoMd5(Activity activity) {
        String result = "";
        if (activity == null) {
            return result;
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        result = sharedPreferences.getString("package_meta_md5", "");
        return result;
    }

    public static String initMetaInfoMd5(Activity activity) {
        String result = "";
        if (activity == null) {
            return result;
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        result = sharedPreferences.getString("package_meta_md5", "");
        if (result.isEmpty()) {
            // The digest is computed from the activity held by DataManager; the activity passed in
            // only supplies the preferences.
            Activity mainActivity = DataManager.getInstance().getActivity();
            result = computeMd5(mainActivity);
            // commit writes synchronously, so the value is stored before this method returns.
            sharedPreferences.edit().putString("package_meta_md5", result).commit();
        }
        return result;
    }
}
