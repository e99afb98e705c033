/*
 * Base for the Robolectric tests. Before each test it clears the listed singletons and static
 * flags, starts a StandInServer that checks signs with MainActivity.APP_SECRET and answers with
 * bind_switch 1, then points the device at it. A test calls launch() before anything else, may
 * call login(uid), and then reads results from callbacks and events. After each test the bus
 * subscriber is unregistered and the server stopped. All waiting goes through await, which idles
 * the main looper against wall time.
 */
package com.solvomex.jymx.guopan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dratedex.middleware.Response;
import com.dratedex.middleware.YW;
import com.dratedex.sdk.SDKCore;
import com.fenmetix.libsupersdk.asdk.PaySDKCallback;
import com.fenmetix.libsupersdk.asdk.UserSDKCallback;
import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.event.SuperSDKEvent;
import com.fenmetix.libsupersdk.isdk.ISDKListener;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.InterfaceManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.sdk.ChannelUserSDK;
import com.fenmetix.libsupersdk.sdk.SDKContainer;
import com.fenmetix.libsupersdk.util.DataHelper;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.solvomex.jymx.guopan.host.Device;
import com.solvomex.jymx.guopan.server.StandInServer;
import com.squareup.otto.Subscribe;
import com.zhwq.ttxy.yunchang.yuwan.MainActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test gets a fresh process state (the singletons cleared), the server stand-in on loopback
 * and a prepared device; launch() starts the game stand-in and waits for the library's init.
 * The game's listeners are swapped for recorders, and every bus event is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected Application app;
    protected StandInServer server;
    protected ActivityController<MainActivity> game;
    /** "code data" of each library callback */
    protected final List<String> callbacks = new CopyOnWriteArrayList<String>();
    protected final List<SuperSDKEvent> events = new CopyOnWriteArrayList<SuperSDKEvent>();
    /**
     * Each callback is stored as its action, a space and its data, the form that callback(code)
     * splits on the first space.
     */
    protected final ISDKListener recorder = (action, data) -> callbacks.add(action + " " + data);
    /**
     * It is registered on the bus in prepareDevice and unregistered in stopServer, so the list
     * holds only the events of the running test.
     */
    private final Object subscriber = new Object() {
        @Subscribe
        public void on(SuperSDKEvent event) {
            events.add(event);
        }
    };

    @Before
    public void prepareDevice() throws Exception {
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // NoSuchFieldException and setup fails; setting the field to null drops the object left
        // over from the previous test.
        for (Class<?> type : new Class<?>[] { SDKCore.class, YW.class, DataManager.class, SDKContainer.class,
                DataHelper.class }) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        StatusManager.resetStatus();
        // The user-center switch is static state, and enterPlatformFollowsTheUserCenterSwitch
        // turns it off, so it is set back to true here.
        InterfaceManager.getInstance().setSupportedUserCenter(true);
        ChannelUserSDK.setAccount(null, null);
        SFOnlineHelper.setUser(null);
        SFOnlineHelper.setHasExiter(false);
        SFOnlineHelper.setPaid(false);
        SFOnlineHelper.lastPayOrderId = null;
        SFOnlineHelper.data.clear();
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer(MainActivity.APP_SECRET, Collections.singletonMap("bind_switch", "1"));
        // The server must exist before this call, because Device.prepare writes its URL into the
        // package meta-data as SSDK_SURL and YW_PAY_URL.
        Device.prepare(app, server);
        BusProvider.getInstance().register(subscriber);
    }

    @After
    public void stopServer() {
        // Bus registration is process-wide state; without this, the subscriber of every finished
        // test would stay registered.
        BusProvider.getInstance().unregister(subscriber);
        server.stop();
    }

    protected MainActivity launch() throws InterruptedException {
        // setup() takes the activity through create, start and resume, and the listeners are
        // swapped only afterwards, so callbacks fired during setup itself are not recorded.
        game = Robolectric.buildActivity(MainActivity.class).setup();
        UserSDKCallback.getInstance().setSDKListener(recorder);
        PaySDKCallback.getInstance().setSDKListener(recorder);
        // Returns only once StatusManager reports a successful init, and fails with "timed out"
        // after 10 s.
        await(StatusManager::isInitSuccess);
        return game.get();
    }

    /** Logs in on the library with a channel account and waits for the answer. */
    protected void login(String uid) throws InterruptedException {
        ChannelUserSDK.setAccount(uid, "token-" + uid);
        com.fenmetix.libsupersdk.SuperSDK.login("app-data");
        // login returns before the answer comes back; waiting for isLogging to turn false waits
        // until the request has been handled.
        await(() -> !StatusManager.isLogging());
    }

    /** Runs the main looper (not its clock) until done holds, for 10 s at most. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // idle() runs the main-looper tasks already due without moving its clock, so delayed tasks
        // do not fire. The sleep gives background threads, such as the HTTP requests, time between
        // rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The test fails with "timed out" once 10 000 ms of wall time have passed with done
            // still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The data of the first callback with this code, after waiting for it. */
    protected String awaitCallback(int code) throws InterruptedException {
        await(() -> callback(code) != null);
        return callback(code);
    }

    protected String callback(int code) {
        for (String entry : callbacks) {
            // Matching the code plus a space keeps code 1 from matching an entry for code 10,
            // since "10 x" does not start with "1 ". The first match in arrival order wins.
            if (entry.startsWith(code + " ")) {
                return entry.substring(entry.indexOf(' ') + 1);
            }
        }
        return null;
    }

    /**
     * Gives the first recorded event of this type or a subtype, in arrival order, or null if none
     * has come.
     */
    protected <T extends SuperSDKEvent> T event(Class<T> type) {
        for (SuperSDKEvent event : events) {
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        return null;
    }

    /** A middleware Response that keeps what it was given. */
    public static class Answer<T> implements Response<T> {
        public final List<Object> results = new CopyOnWriteArrayList<Object>();

        @Override
        public void onSuccess(T result) {
            results.add(result);
        }

        @Override
        public void onFailure(String msg) {
            // Failures are kept as strings prefixed "failure:", so a test can tell them from
            // successful results in the same list.
            results.add("failure:" + msg);
        }
    }
}
