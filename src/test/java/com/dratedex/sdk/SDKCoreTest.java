/*
 * Robolectric tests of SDKCore, with SFOnlineHelper set up by each test and a test pay server.
 * They check that init reads the app id and channel parameters, login hands seven fields to the
 * game, pay orders at the server before calling channel pay, submitPlayerInfo normalises role
 * numbers, tryExit picks the channel exit or the game's dialog, and getConfig reports
 * capabilities. Answer keeps each result, storing failures as "failure:" plus the message.
 */
package com.dratedex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import com.dratedex.middleware.Config;
import com.dratedex.middleware.Null;
import com.dratedex.middleware.Order;
import com.dratedex.middleware.PlayerInfo;
import com.dratedex.middleware.YW;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.solvomex.jymx.guopan.GameHarness;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SDKCoreTest extends GameHarness {

    /** An activity whose assets lack the channel parameters. */
    public static class NoParamsActivity extends Activity {
        /**
         * System assets do not hold channel_params.json, so init fails to read the channel
         * parameters.
         */
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    private Answer<String> channelLogin() throws InterruptedException {
        // Logs in as the channel user whose four values reappear as sdk_appid, puid,
        // sdk_channel_id and pToken.
        SFOnlineHelper.setUser(new SFOnlineUser("pc1", "u1", "ch9", "tk1"));
        Answer<String> answer = new Answer<String>();
        SDKCore.getInstance().login(answer);
        await(() -> !answer.results.isEmpty());
        return answer;
    }

    private static Order order(String money, String productName) {
        Order order = new Order();
        order.setMoney(money);
        order.setProductName(productName);
        return order;
    }

    private Answer<Null> pay(Order order) throws InterruptedException {
        Answer<Null> answer = new Answer<Null>();
        SDKCore.getInstance().pay(order, answer);
        // Stops waiting on a result or on any toast, since some failures only show a toast. Tests
        // reset ShadowToast between pays so that an old toast cannot end the wait early.
        await(() -> !answer.results.isEmpty() || ShadowToast.getLatestToast() != null);
        return answer;
    }

    /**
     * Builds a role named hero on server 7, named s7; id, level, vip and data type vary per test.
     */
    private static PlayerInfo role(String id, String level, String vip, int dataType) {
        PlayerInfo role = new PlayerInfo();
        role.setRoleID(id);
        role.setRoleName("hero");
        role.setRoleLevel(level);
        role.setVip(vip);
        role.setServerID("7");
        role.setServerName("s7");
        role.setDataType(dataType);
        return role;
    }

    @Test
    public void initReadsAppIdAndChannelParams() throws Exception {
        launch();
        // 20001 is the app id that later tests expect in both login and pay data.
        assertEquals("20001", SDKCore.getInstance().appid);
        assertNull(ShadowToast.getLatestToast());

        SDKCore.getInstance().init(Robolectric.buildActivity(NoParamsActivity.class).create().get(), "");
        // Translated, the toast says reading the channel parameters failed.
        assertEquals("渠道参数读取出错！！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelLoginHandsTheLoginFieldsToTheGame() throws Exception {
        launch();
        JSONObject login = new JSONObject((String) channelLogin().results.get(0));

        // The first three fields are the same in every test; the last four come from the
        // SFOnlineUser set in channelLogin.
        assertEquals("20001", login.get("appid"));
        assertEquals("sdkyijie", login.get("sdk_channel"));
        assertEquals("ch01", login.get("channel_id"));
        assertEquals("pc1", login.get("sdk_appid"));
        assertEquals("u1", login.get("puid"));
        assertEquals("ch9", login.get("sdk_channel_id"));
        assertEquals("tk1", login.get("pToken"));
    }

    @Test
    public void failedChannelLoginReportsFailure() throws Exception {
        launch();
        Answer<String> answer = new Answer<String>();
        // No channel user was set, so the failure 登录失败 (login failed) is already recorded without
        // any wait.
        SDKCore.getInstance().login(answer);
        assertEquals("failure:登录失败", answer.results.get(0));
    }

    @Test
    public void callbacksOfTheGamesOwnLogoutAreIgnored() throws Exception {
        launch();
        channelLogin();
        SDKCore.getInstance().logout();
        // Had the logout callback been taken as a channel logout, this login would be dropped.
        assertEquals(1, channelLogin().results.size());
    }

    @Test
    public void payOrdersAtThePayServerAndHandsTheOrderToChannelPay() throws Exception {
        launch();
        channelLogin();

        // Without setPaid the channel pay fails, yet the order was already sent to the pay server,
        // as the following checks show.
        assertEquals("failure:支付失败", pay(order("6", "60 gold")).results.get(0));
        Map<String, String> sent = server.lastUnifiedOrder;
        assertEquals("20001", sent.get("appid"));
        assertEquals("u1", sent.get("puid"));
        assertEquals("tk1", sent.get("pToken"));
        assertEquals("6", sent.get("money"));
        assertEquals("60 gold", sent.get("product_name"));
        // Before any role is submitted, role_name is 无 (none) and server_id is "0".
        assertEquals("无", sent.get("role_name"));
        assertEquals("0", sent.get("server_id"));
        // The order id handed to channel pay begins with YW, and its notify address is the pay
        // server's notify path.
        assertTrue(SFOnlineHelper.lastPayOrderId.startsWith("YW"));
        assertEquals(server.url() + "notify", SFOnlineHelper.lastPayNotifyUrl);
        // Matches timeTast's 2000 ms delay: the loading dialog must be closed by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // dataType 1 counts as entering a server; the submitted role then fills role_name,
        // server_name and server_id in the next order.
        SDKCore.getInstance().submitPlayerInfo(role("1", "2", "", 1), null);
        SFOnlineHelper.setPaid(true);
        assertTrue(pay(order("6", "60 gold")).results.get(0) instanceof Null);
        assertEquals("hero", server.lastUnifiedOrder.get("role_name"));
        assertEquals("s7", server.lastUnifiedOrder.get("server_name"));
        assertEquals("7", server.lastUnifiedOrder.get("server_id"));
    }

    @Test
    public void payStopsOnBadOrderDataAndShowsOtherAnswers() throws Exception {
        launch();
        // Empty money stops the pay before any request: the toast is 支付参数异常 (pay parameter error)
        // and no order reaches the server.
        assertEquals("failure:支付失败", pay(order("", "60 gold")).results.get(0));
        assertEquals("支付参数异常", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastUnifiedOrder);

        // Not logged in: no puid, so the pay server answers another code, whose body is shown.
        ShadowToast.reset();
        // The toast shows the server's body, here holding "code":1, and channel pay is never
        // called.
        assertEquals("failure:支付失败", pay(order("6", "60 gold")).results.get(0));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"code\":1"));
        assertNull(SFOnlineHelper.lastPayOrderId);

        // Logged in, a decimal money can't be handed to the channel pay.
        channelLogin();
        ShadowToast.reset();
        // Decimal money ends in the toast returnJson shows, and channel pay is not reached, in
        // line with Order's whole-number rule.
        assertEquals("failure:支付失败", pay(order("6.00", "60 gold")).results.get(0));
        assertEquals("数据解析异常", ShadowToast.getTextOfLatestToast());
        assertNull(SFOnlineHelper.lastPayOrderId);

        ShadowToast.reset();
        // Changes the YW_PAY_URL meta-data after launch; the test relies on the pay address being
        // read at pay time.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("YW_PAY_URL", server.url() + "nothing");
        assertEquals("failure:支付失败", pay(order("6", "60 gold")).results.get(0));
        // An address the server does not serve gives the network-failure toast that tip shows, and
        // leaves the dialog closed.
        assertEquals("网络请求失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submitPlayerInfoPassesRoleDataByTheNumberRules() throws Exception {
        launch();
        Answer<String> answer = new Answer<String>();
        // Creation (dataType 2) with id "abc", level "0" and vip "": the answer says 游戏信息提交成功
        // (game info submitted).
        SDKCore.getInstance().submitPlayerInfo(role("abc", "0", "", 2), answer);
        assertEquals("游戏信息提交成功", answer.results.get(0));
        // roleData keeps the raw id and level, while the createrole JSON below holds the adjusted
        // numbers.
        assertEquals("abc,hero,0,2,s7", String.join(",", SFOnlineHelper.roleData));
        JSONObject created = new JSONObject(SFOnlineHelper.data.get("createrole"));
        // A non-numeric id becomes 0, level 0 becomes 1 and an empty vip becomes 1; creation sends
        // roleLevelMTime 0.
        assertEquals("0", created.get("roleId"));
        assertEquals("1", created.get("roleLevel"));
        assertEquals("1", created.get("vip"));
        assertEquals("2", created.get("zoneId"));
        assertEquals("0", created.get("roleLevelMTime"));

        // A null response is accepted. Level-up (dataType 4) passes numeric values unchanged, with
        // a non-zero roleLevelMTime.
        SDKCore.getInstance().submitPlayerInfo(role("12", "7", "3", 4), null);
        JSONObject levelUp = new JSONObject(SFOnlineHelper.data.get("levelup"));
        assertEquals("12", levelUp.get("roleId"));
        assertEquals("7", levelUp.get("roleLevel"));
        assertEquals("3", levelUp.get("vip"));
        assertNotEquals("0", levelUp.get("roleLevelMTime"));

        // dataType 3 goes to enterServer; level -1 and vip v1 both become 1.
        SDKCore.getInstance().submitPlayerInfo(role("12", "-1", "v1", 3), null);
        JSONObject entered = new JSONObject(SFOnlineHelper.data.get("enterServer"));
        assertEquals("1", entered.get("roleLevel"));
        assertEquals("1", entered.get("vip"));
    }

    @Test
    public void tryExitUsesTheChannelsExitOrElseTheGamesDialog() throws Exception {
        Activity activity = launch();
        List<String> exits = new ArrayList<String>();
        SDKCore.getInstance().setExitStrategy(new YW.IExitStrategy() {
            @Override
            public void onExitDirectly() {
                exits.add("directly");
            }

            @Override
            public void onShowExitDialog() {
                exits.add("dialog");
            }
        });

        // With no channel exiter, the game's dialog is asked for and the activity keeps running.
        SDKCore.getInstance().tryExit(activity);
        assertEquals("[dialog]", exits.toString());
        assertFalse(activity.isFinishing());

        SFOnlineHelper.setHasExiter(true);
        // With a channel exiter, the activity finishes at once and onExitDirectly follows exactly
        // 1000 ms later.
        SDKCore.getInstance().tryExit(activity);
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals("[dialog]", exits.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[dialog, directly]", exits.toString());
    }

    @Test
    public void configTellsWhatTheChannelSupports() throws Exception {
        launch();
        Config config = SDKCore.getInstance().getConfig();
        assertTrue(config.isSupportFloat() && config.isSupportLogin() && config.isSupportPay());
        assertFalse(config.isSupportSwitchAccount());

        // Account switch is unsupported here, and the switch request gets no answer even through a
        // full pause-to-resume cycle.
        Answer<String> switched = new Answer<String>();
        SDKCore.getInstance().switchAccount(switched);
        game.pause().stop().restart().start().resume();
        assertTrue(switched.results.isEmpty());
    }
}
