package com.fenmetix.libsupersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.event.InitEvent;
import com.fenmetix.libsupersdk.event.LoginEvent;
import com.fenmetix.libsupersdk.event.LoginSuccessEvent;
import com.fenmetix.libsupersdk.event.LogoutEvent;
import com.fenmetix.libsupersdk.event.SubmitDataEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.model.AppUserInfo;
import com.fenmetix.libsupersdk.sdk.ChannelUserSDK;
import com.fenmetix.libsupersdk.util.DataHelper;
import com.solvomex.jymx.guopan.GameHarness;
import com.solvomex.jymx.guopan.host.Device;
import com.solvomex.jymx.guopan.server.StandInServer;
import com.zhwq.ttxy.yunchang.yuwan.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SuperSDKTest extends GameHarness {

    private void init() {
        callbacks.clear();
        events.clear();
        SuperSDK.init(MainActivity.APP_ID, MainActivity.APP_KEY, MainActivity.APP_SECRET, recorder, recorder);
    }

    @Test
    public void initFetchesRemoteConfigThenInitialisesTheChannelSdk() throws Exception {
        launch();
        // Clearing the saved config and marking init as failed first means the assertions below
        // pass only if this init fetched the config and succeeded again.
        DataHelper.instance().setSdkConfig(null);
        StatusManager.initFail();
        init();

        assertEquals("", awaitCallback(1001));
        assertTrue(StatusManager.isInitSuccess());
        assertNotNull(event(InitEvent.class));
        // The fetched config map now holds the server's bind_switch value.
        assertEquals("1", DataHelper.instance().getSdkConfig().get("bind_switch"));
    }

    @Test
    public void initFailsWhenTheConfigCantBeFetched() throws Exception {
        launch();
        // A server signing with a different secret makes the config fetch fail, so init answers
        // 1002 with SDK_INIT_FAILED.
        StandInServer other = new StandInServer("another secret", Collections.<String, String>emptyMap());
        try {
            DataManager.getInstance().setSUrl(other.url());
            init();
            AppUserInfo failure = new AppUserInfo(awaitCallback(1002));
            assertEquals(ErrorAction.SDK_INIT_FAILED.errorNo, failure.getErrorNo().intValue());
        } finally {
            other.stop();
        }
    }

    @Test
    public void withRemoteConfigOffInitAsksNoServer() throws Exception {
        // The meta-data switch is set to "false" and the server is stopped before launch; launch
        // then leaves the config null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SSDK_REMOTE_SDKCONFIG_ENABLE", "false");
        server.stop();
        launch();
        assertNull(DataHelper.instance().getSdkConfig());
    }

    @Test
    public void loginIsVerifiedWithTheServerAndGivesTheSupersdkUid() throws Exception {
        launch();
        callbacks.clear();
        ChannelUserSDK.setAccount("alice", "token-a");
        SuperSDK.login("my-data");
        // Login is called twice, yet only one LoginEvent is posted (checked below), so the second
        // call is not acted on.
        SuperSDK.login("my-data");

        AppUserInfo user = new AppUserInfo(awaitCallback(1101));
        // The answer carries the server-given uid, the channel's uid and the app data passed to
        // login. DataManager's current uid is set to the same server-given value.
        assertTrue(user.getSuperSDKUid().length() > 0);
        assertEquals("alice", user.getSdkUid());
        assertEquals("my-data", user.getAppData());
        assertEquals(user.getSuperSDKUid(), event(LoginSuccessEvent.class).getData("supersdk_uid"));
        assertEquals(1, events.stream().filter(e -> e instanceof LoginEvent).count());
        assertTrue(SuperSDK.isLogin());
        assertEquals(user.getSuperSDKUid(), DataManager.getInstance().getCurUID());
    }

    @Test
    public void loginIsRefusedBeforeInit() throws Exception {
        launch();
        // Release resets the init state, so login is refused with the init-first message and no
        // LoginEvent is posted.
        SuperSDK.release();
        callbacks.clear();
        ChannelUserSDK.setAccount("alice", "token-a");
        SuperSDK.login("my-data");

        assertEquals("必须先初始化，才能调起登录", new AppUserInfo(awaitCallback(1102)).getErrorMsg());
        assertFalse(SuperSDK.isLogin());
        assertNull(event(LoginEvent.class));
    }

    @Test
    public void anotherAccountIsASwitchAndAFailedOneEndsTheLogin() throws Exception {
        launch();
        login("alice");
        String alice = DataManager.getInstance().getCurUID();
        callbacks.clear();
        // Logging in a second account while one is logged in answers 1201 with a different
        // supersdk uid.
        login("bob");
        AppUserInfo bob = new AppUserInfo(awaitCallback(1201));
        assertFalse(alice.equals(bob.getSuperSDKUid()));

        callbacks.clear();
        // An empty token makes the channel login fail with code 1202 and SDK_LOGIN_FAILED, after
        // which the user counts as logged out.
        ChannelUserSDK.setAccount("carol", "");
        SuperSDK.login("my-data");
        AppUserInfo failed = new AppUserInfo(awaitCallback(1202));
        assertEquals(ErrorAction.SDK_LOGIN_FAILED.errorNo, failed.getErrorNo().intValue());
        assertFalse(SuperSDK.isLogin());

        callbacks.clear();
        // Repeating the failing account answers 1102 with LOGIN_FAILED. With the channel account
        // then set to null, the next login answers 1401 with empty data.
        SuperSDK.login("my-data");
        assertEquals("LOGIN_FAILED", new AppUserInfo(awaitCallback(1102)).getError());
        ChannelUserSDK.setAccount(null, null);
        SuperSDK.login("my-data");
        assertEquals("", awaitCallback(1401));
    }

    @Test
    public void loginOverloadsSetTheLoginUrlAndServerId() throws Exception {
        launch();
        ChannelUserSDK.setAccount("alice", "token-a");
        SuperSDK.login(7, server.url() + "user/loginIn", "d1");
        // This overload sets the server id and the login URL. The test waits for the logging lock
        // to clear instead of awaiting a callback.
        await(() -> !StatusManager.isLogging());
        assertEquals("7", DataManager.getInstance().getServerId());
        assertTrue(SuperSDK.isLogin());

        callbacks.clear();
        // A login URL the server does not serve answers 1202 with SDK_LOGIN_FAILED in error_no,
        // and the server id from the earlier call is left unchanged.
        SuperSDK.login(server.url() + "user/unknown", "d2");
        assertEquals(String.valueOf(ErrorAction.SDK_LOGIN_FAILED.errorNo),
                new AppUserInfo(awaitCallback(1202)).getData("error_no"));
        assertEquals("7", DataManager.getInstance().getServerId());
    }

    @Test
    public void callReachesTheChannelSdkAndPostTheSubscribers() throws Exception {
        launch();
        login("alice");
        callbacks.clear();
        events.clear();
        // isSupported follows the channel SDK: logout and exit are supported, while enterPlatform
        // is not.
        assertTrue(SuperSDK.isSupported("logout"));
        assertTrue(SuperSDK.isSupported("exit"));
        assertFalse(SuperSDK.isSupported("enterPlatform"));

        SuperSDK.call("logout");
        assertEquals("", awaitCallback(1404));
        assertNotNull(event(LogoutEvent.class));
        assertFalse(SuperSDK.isLogin());

        SuperSDK.call("exit");
        assertEquals("", awaitCallback(1405));

        // post delivers a SubmitDataEvent carrying the given map's data to subscribers.
        SuperSDK.post("submitData", Collections.singletonMap("roleId", "r1"));
        assertEquals("r1", event(SubmitDataEvent.class).getData("roleId"));
    }

    @Test
    public void manifestValuesAreReadForTheGame() throws Exception {
        MainActivity activity = launch();
        // Values come from the manifest meta-data, and an unset key gives "" rather than null. The
        // overloads with and without an activity agree.
        assertEquals("20001", SuperSDK.getUserDefinedValue(activity, "YW_APPID"));
        assertEquals("ch01", SuperSDK.getUserDefinedValue("YW_CHANNEL"));
        assertEquals("", SuperSDK.getUserDefinedValue("NOT_SET"));
        assertEquals("1", SuperSDK.getVersionCode());
        assertEquals("1", SuperSDK.getVersionCode(activity));
        assertEquals("1.0", SuperSDK.getVersionName());
        assertEquals("1.0", SuperSDK.getVersionName(activity));
        assertFalse(SuperSDK.hasExitDialog());
    }

    @Test
    public void releaseClearsTheSettingsAndTheInitState() throws Exception {
        launch();
        login("alice");
        assertTrue(SuperSDK.isLogin());

        // Release drops the app id, the server URL and the init state, even while a user is logged
        // in.
        SuperSDK.release();
        assertNull(DataManager.getInstance().getAppId());
        assertNull(DataManager.getInstance().getSUrl());
        assertFalse(StatusManager.isInitSuccess());
    }

    @Test
    public void requestsMadeOfflineAreSentOnceTheNetworkIsBack() throws Exception {
        launch();
        callbacks.clear();
        // With the network off, login shows the connection toast and gives no answer. Once the
        // network is back, the held request goes out and the login answer arrives without a new
        // login call.
        Device.setNetworkConnected(app, false);
        ChannelUserSDK.setAccount("alice", "token-a");
        SuperSDK.login("my-data");

        await(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(callback(1101));
        Device.setNetworkConnected(app, true);
        assertNotNull(awaitCallback(1101));
    }
}
