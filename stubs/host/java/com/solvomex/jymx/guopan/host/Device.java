/*
 * The Android host's stand-in for what a device has and Robolectric lacks: a connected network
 * and a signed package. It also points the app's server settings (SSDK_SURL, YW_PAY_URL) at the
 * server stand-in on this machine. Used by the start and the tests. See README, "Stand-ins".
 */
package com.solvomex.jymx.guopan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.solvomex.jymx.guopan.server.StandInServer;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.shadows.ShadowNetworkInfo;

public final class Device {
    private Device() {
    }

    public static void prepare(Application app, StandInServer server) throws IOException {
        setNetworkConnected(app, true);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        try (InputStream cert = Device.class.getResourceAsStream("/signing-cert.der")) {
            info.signatures = new Signature[] { new Signature(cert.readAllBytes()) };
        }
        Bundle metaData = info.applicationInfo.metaData;
        metaData.putString("SSDK_SURL", server.url());
        metaData.putString("YW_PAY_URL", server.url() + StandInServer.UNIFIED_ORDER_PATH.substring(1));
    }

    public static void setNetworkConnected(Application app, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
