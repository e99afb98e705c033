/*
 * Checks what the wrapper does around the activity lifecycle. On create it reads the manifest
 * meta-data into DataManager, loads the channel user and pay SDKs, and posts a CreateEvent
 * carrying the activity. Classes in the plugin package are created and receive posted events.
 * Pause, resume, stop, restart and save-state are forwarded as callbacks and events, and resume
 * releases the paying and logging locks.
 */
package com.fenmetix.libsupersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.fenmetix.libsupersdk.event.CreateEvent;
import com.fenmetix.libsupersdk.event.ExitEvent;
import com.fenmetix.libsupersdk.event.LogoutEvent;
import com.fenmetix.libsupersdk.event.PauseEvent;
import com.fenmetix.libsupersdk.event.ResumeEvent;
import com.fenmetix.libsupersdk.event.SaveInstanceStateEvent;
import com.fenmetix.libsupersdk.event.SuperSDKEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.sdk.ChannelPaySDK;
import com.fenmetix.libsupersdk.sdk.ChannelUserSDK;
import com.fenmetix.libsupersdk.sdk.SDKContainer;
import com.fenmetix.libsupersdk.sdk.SuperContainer;
import com.fenmetix.supersdk.plugin.EventPrinter;
import com.solvomex.jymx.guopan.GameHarness;
import com.zhwq.ttxy.yunchang.yuwan.MainActivity;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

public class SuperSDKWrapperTest extends GameHarness {

    @Test
    public void onCreateReadsMetaDataAndLoadsTheChannelSdkItNames() throws Exception {
        // As on Android 10 and later: the permission is held, yet the device ID is refused.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Even with the device ID refused, onCreate still sets a device id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        MainActivity activity = launch();

        assertEquals("Channel", DataManager.getInstance().getSdkId());
        assertEquals(server.url(), DataManager.getInstance().getSUrl());
        assertEquals(server.url() + "user/loginIn", DataManager.getInstance().getLoginReqUrl());
        assertEquals("1001", DataManager.getInstance().getAppChannelId());
        assertEquals("1.0.0", DataManager.getInstance().getSdkVersion());
        assertTrue(SDKContainer.instance().getUserSDK() instanceof ChannelUserSDK);
        assertTrue(SDKContainer.instance().getPaySDK() instanceof ChannelPaySDK);
        assertSame(activity, event(CreateEvent.class).getContext());
        // UUID.fromString throws on an id that is not UUID-shaped, so this call is the assertion.
        UUID.fromString(DataManager.getInstance().getDeviceId());
    }

    @Test
    public void pluginsUnderThePluginPackageAreCreatedAndReachedByPost() throws Exception {
        launch();
        SuperSDK.post("exit");
        SuperSDK.post("logout");

        // Asked for only after the posts: a plugin that onCreate did not make would be made
        // now, with nothing received.
        String plugin = "com.fenmetix.supersdk.plugin.EventPrinter";
        EventPrinter printer = (EventPrinter) SuperContainer.instance().initSdkClass(plugin);
        List<SuperSDKEvent> received = printer.received;
        // The exit and logout posts are the last two events received, in that order; earlier
        // entries may come from launch.
        assertTrue(received.size() >= 2);
        assertTrue(received.get(received.size() - 2) instanceof ExitEvent);
        assertTrue(received.get(received.size() - 1) instanceof LogoutEvent);
        // isSubscribed is false both for an event the plugin does not take and for a class that
        // does not exist.
        assertTrue(SuperSDK.isSubscribed(plugin, "logout"));
        assertFalse(SuperSDK.isSubscribed(plugin, "enterPlatform"));
        assertFalse(SuperSDK.isSubscribed("com.fenmetix.supersdk.plugin.Missing", "logout"));
    }

    @Test
    public void lifecycleIsForwardedWithPageCallbacksAndLocksReleasedOnResume() throws Exception {
        launch();
        callbacks.clear();
        events.clear();

        game.pause();
        assertEquals("", awaitCallback(1301));
        assertNotNull(event(PauseEvent.class));

        // Both locks are set by hand so that the resume can be seen releasing them.
        StatusManager.lockPayingStatus();
        StatusManager.lockLoggingStatus();
        game.resume();
        assertEquals("", awaitCallback(1302));
        assertNotNull(event(ResumeEvent.class));
        assertFalse(StatusManager.isPaying() || StatusManager.isLogging());

        // Stopping after a pause marks the app as back on the desktop, and restart followed by
        // start clears the flag.
        game.pause().stop();
        assertTrue(StatusManager.isBackToDesktop());
        game.restart().start();
        assertFalse(StatusManager.isBackToDesktop());

        Bundle state = new Bundle();
        game.saveInstanceState(state);
        // The event holds the very Bundle passed in, under the key "bundle".
        assertSame(state, event(SaveInstanceStateEvent.class).getObjData("bundle"));
    }
}
