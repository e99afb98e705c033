/*
 * Reports whether the device has a usable network and, when it does, returns the IPv4 address of
 * the interface named wlan0.
 */
package com.fenmetix.libsupersdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * IP工具类
 * 用于获取IP地址
 *
 */
public class IPUtil {


    /**
     * 检查设备网络是否可用
     *
     * @param context Application Context
     * @return 网络是否可用
     */
    public static boolean checkEnable(Context context) {
        boolean flag = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = manager.getActiveNetworkInfo();

        // getActiveNetworkInfo gives null when no network is active, which yields false, as does a
        // network that is present but not available.
        if (ni != null && ni.isAvailable()) {

            flag = true;
        }
        return flag;
    }

    /**
     * 获取IP地址
     *
     * @param context Application Context
     * @return IP地址
     */
    public static String getIP(Context context) {
        String ip = null;
        // With no usable network the interfaces are not scanned and the result is null.
        if (checkEnable(context)) {
            try {
                for (NetworkInterface netInterface : Collections
                        .list(NetworkInterface.getNetworkInterfaces())) {
                    // Only the interface whose display name is wlan0 is considered, so an address
                    // on mobile data or any other interface is never returned.
                    if (netInterface.getDisplayName().equals("wlan0")) {
                        for (InetAddress inetAddress : Collections
                                .list(netInterface.getInetAddresses())) {
                            // The first IPv4 address found is returned; IPv6 addresses on wlan0
                            // are skipped.
                            if (inetAddress instanceof Inet4Address) {
                                ip = inetAddress.getHostAddress();
                                return ip;
                            }
                        }
                    }
                }
            } catch (SocketException ex) {
                // An enumeration error is logged in debug mode and the method falls through to
                // null.
                LogUtil.d("WifiPreference IpAddress", ex.toString());
            }
        }
        return null;
    }

}
