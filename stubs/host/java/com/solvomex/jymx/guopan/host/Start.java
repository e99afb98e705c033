/*
 * The start (README): runs the app on Robolectric, the Android host here, as a device would. It
 * starts the server stand-in on loopback, prepares the device (Device), fires the launcher intent
 * at LauncherActivity, follows the splash into the game stand-in and prints what comes back.
 * -Dchannel.account=uid:token hands both channel stand-ins the account a login answers with;
 * -Dchannel.exit=true gives the middleware's channel its own exit;
 * -Dsteps=login,pay,submit,logout,exit,call:NAME,post:NAME then plays the game's calls in order.
 * It asserts nothing, ends by itself and stops its server.
 */
package com.solvomex.jymx.guopan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dratedex.middleware.Order;
import com.dratedex.middleware.PlayerInfo;
import com.dratedex.middleware.Response;
import com.dratedex.middleware.YW;
import com.dratedex.sdk.LauncherActivity;
import com.dratedex.sdk.SDKCore;
import com.fenmetix.libsupersdk.SuperSDK;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.model.SSDKPayInfo;
import com.fenmetix.libsupersdk.sdk.ChannelUserSDK;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.solvomex.jymx.guopan.server.StandInServer;
import com.zhwq.ttxy.yunchang.yuwan.MainActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the main looper, and the host's clock with it, for about millis of wall time. */
    public static void pump(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The game's pay of 60 gold for 6, by the user uid. */
    public static SSDKPayInfo payInfo(String uid) {
        SSDKPayInfo payInfo = new SSDKPayInfo();
        payInfo.setUid(uid);
        payInfo.setProductId("gold60");
        payInfo.setProductName("60 gold");
        payInfo.setProductCount("1");
        payInfo.setOrderAmount("6");
        payInfo.setServerId("1");
        payInfo.setRoleId("r1");
        payInfo.setRoleName("hero");
        payInfo.setRoleGrade("12");
        payInfo.setCpOrderId("cp" + System.currentTimeMillis());
        return payInfo;
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            ShadowLog.stream = System.out;
            Application app = RuntimeEnvironment.getApplication();
            StandInServer server = new StandInServer(MainActivity.APP_SECRET,
                    Collections.singletonMap("bind_switch", "1"));
            try {
                Device.prepare(app, server);
                String[] account = System.getProperty("channel.account", "").split(":", 2);
                if (account.length == 2) {
                    ChannelUserSDK.setAccount(account[0], account[1]);
                    SFOnlineHelper.setUser(new SFOnlineUser("guopan", account[0], "ch01", account[1]));
                }
                SFOnlineHelper.setHasExiter(Boolean.getBoolean("channel.exit"));
                Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                System.out.println("start: launcher intent -> " + launch.getComponent().getClassName());
                Robolectric.buildActivity(LauncherActivity.class, launch).setup();
                pump(SFOnlineSplashActivity.SPLASH_MILLIS + 100);
                Intent next = shadowOf(app).getNextStartedActivity();
                System.out.println("start: splash opened " + next.getComponent().getClassName());
                ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, next).setup();
                pump(1500);
                for (String step : System.getProperty("steps", "").split(",")) {
                    if (!step.isEmpty()) {
                        System.out.println("start: step " + step);
                        play(step, game.get());
                        pump(1500);
                    }
                }
                game.pause().stop().destroy();
                pump(100);
            } finally {
                server.stop();
            }
        }

        private static void play(String step, Activity game) {
            SDKCore middleware = SDKCore.getInstance();
            if (step.equals("login")) {
                SuperSDK.login("start");
                middleware.login(Run.<String>print("login"));
            } else if (step.equals("pay")) {
                SuperSDK.pay(payInfo(DataManager.getInstance().getCurUID()));
                Order order = new Order();
                order.setMoney("6");
                order.setProductName("60 gold");
                middleware.pay(order, print("pay"));
            } else if (step.equals("submit")) {
                PlayerInfo role = new PlayerInfo();
                role.setRoleID("1");
                role.setRoleName("hero");
                role.setRoleLevel("10");
                role.setServerID("1");
                role.setServerName("s1");
                role.setDataType(2);
                middleware.submitPlayerInfo(role, Run.<String>print("submitPlayerInfo"));
                System.out.println("start: channel role data " + String.join(",", SFOnlineHelper.roleData)
                        + ", data " + SFOnlineHelper.data);
            } else if (step.equals("logout")) {
                SuperSDK.call("logout");
                middleware.logout();
            } else if (step.equals("exit")) {
                middleware.setExitStrategy(new YW.IExitStrategy() {
                    @Override
                    public void onExitDirectly() {
                        System.out.println("game: exit directly");
                    }

                    @Override
                    public void onShowExitDialog() {
                        System.out.println("game: show exit dialog");
                    }
                });
                middleware.tryExit(game);
                SuperSDK.call("exit");
            } else if (step.startsWith("call:")) {
                SuperSDK.call(step.substring(5));
            } else if (step.startsWith("post:")) {
                SuperSDK.post(step.substring(5));
            } else {
                System.out.println("start: unknown step " + step);
            }
        }

        private static <T> Response<T> print(final String what) {
            return new Response<T>() {
                @Override
                public void onSuccess(T result) {
                    System.out.println("game: middleware " + what + " success " + result);
                }

                @Override
                public void onFailure(String msg) {
                    System.out.println("game: middleware " + what + " failure " + msg);
                }
            };
        }
    }
}
