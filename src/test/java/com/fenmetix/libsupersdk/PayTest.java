/*
 * Drives the pay flow end to end through the game harness. A logged-in user pays, the answer comes
 * back awaiting a check, and the order id is saved in payInfo.json under the app's files dir until
 * a check settles it. Each helper clears the shared callbacks list before its call, so
 * awaitCallback sees only the new answer. pendingOrders reads the saved file, and check builds a
 * bare PayInfo for the current user to query one order.
 */
package com.fenmetix.libsupersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.event.PayEvent;
import com.fenmetix.libsupersdk.event.PaySuccessEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.OrderManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.model.AppPayInfo;
import com.fenmetix.libsupersdk.model.PayInfo;
import com.fenmetix.libsupersdk.model.SSDKPayInfo;
import com.fenmetix.libsupersdk.util.SDKUtil;
import com.solvomex.jymx.guopan.GameHarness;
import com.solvomex.jymx.guopan.host.Start;
import com.solvomex.jymx.guopan.server.StandInServer;
import com.zhwq.ttxy.yunchang.yuwan.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

public class PayTest extends GameHarness {

    /**
     * Returns "" when the file was never written, which tells "no order ever saved" apart from
     * "saved and then emptied", which reads "[]".
     */
    private String pendingOrders() throws Exception {
        File file = new File(app.getFilesDir(), "payInfo.json");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** Pays as the logged-in user and returns the order id of the PAY_WAIT_CHECK answer. */
    private String payUnpaid() throws Exception {
        callbacks.clear();
        SuperSDK.pay(Start.payInfo(DataManager.getInstance().getCurUID()));
        // Only the order id is taken from the wait-check answer; its other fields are not read
        // here.
        return new AppPayInfo(awaitCallback(2003)).getOrderId();
    }

    private AppPayInfo check(String orderId, int code) throws Exception {
        PayInfo order = new PayInfo();
        order.setOrderId(orderId);
        order.setSuperSDKUid(DataManager.getInstance().getCurUID());
        callbacks.clear();
        SDKUtil.checkOrder(order, Collections.<String, String>emptyMap(), true);
        // The caller names the callback code it expects, and the answer is read as an AppPayInfo
        // whatever outcome that code is.
        return new AppPayInfo(awaitCallback(code));
    }

    @Test
    public void unpaidOrderIsCreatedWaitsForCheckAndStaysPending() throws Exception {
        launch();
        login("alice");
        // Events are cleared after login so that event(PayEvent.class) finds the one posted by
        // this pay and not one left over from login.
        events.clear();
        String orderId = payUnpaid();

        assertTrue(orderId.startsWith("SO"));
        PayEvent payEvent = event(PayEvent.class);
        // The amount "6" and product "gold60" are the values of the order built by Start.payInfo,
        // carried into the PayEvent.
        assertEquals("6", payEvent.getData("order_amount"));
        assertEquals("gold60", payEvent.getData("product_id"));
        assertTrue(pendingOrders().contains(orderId));
        // The paying lock is already released by the time the wait-check answer is delivered.
        assertFalse(StatusManager.isPaying());
    }

    @Test
    public void checkOrderKeepsOrDropsThePendingOrderByTheAnswer() throws Exception {
        launch();
        login("alice");
        String orderId = payUnpaid();

        assertEquals("NEW", check(orderId, 2003).getPayStatus());
        assertTrue(pendingOrders().contains(orderId));

        server.markPaid(orderId);
        events.clear();
        assertEquals("SUCCESS", check(orderId, 2001).getPayStatus());
        assertEquals("6", event(PaySuccessEvent.class).getData("order_amount"));
        assertEquals("[]", pendingOrders());

        assertEquals("ORDER_NOT_FOUND", check("SO-unknown", 2002).getError());
        assertEquals("[]", pendingOrders());

        // With the server stopped, the check still answers 2003 but carries the
        // SERVER_RESPONSE_FORMAT_ILLEGAL error number. The queried id is added to the saved
        // orders, so an order whose answer was lost is kept for a later check.
        server.stop();
        AppPayInfo noAnswer = check("SO-kept", 2003);
        assertEquals(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL.errorNo, noAnswer.getErrorNo().intValue());
        assertTrue(pendingOrders().contains("SO-kept"));
    }

    @Test
    public void pendingOrdersAreQueriedAgainAtInit() throws Exception {
        launch();
        login("alice");
        String paid = payUnpaid();
        String unpaid = payUnpaid();
        server.markPaid(paid);

        // OrderManager is reset before the second init, so the pending orders must be picked up
        // again by that init.
        OrderManager.getInstance().reset();
        SuperSDK.init(MainActivity.APP_ID, MainActivity.APP_KEY, MainActivity.APP_SECRET, recorder, recorder);
        // The paid order leaves the file asynchronously, so the test polls. The checked exception
        // from reading the file is rethrown unchecked because the supplier can't throw it.
        await(() -> {
            try {
                return !pendingOrders().contains(paid);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The still-unpaid order survives the init-time query.
        assertTrue(pendingOrders().contains(unpaid));
    }

    @Test
    public void payIsCheckedBeforeAnyOrderIsMade() throws Exception {
        launch();
        SuperSDK.pay(Start.payInfo("100001"));
        // Paying before any login is refused with USER_INFO_NULL on 2002.
        assertEquals(ErrorAction.USER_INFO_NULL.name(), new AppPayInfo(awaitCallback(2002)).getError());

        login("alice");
        String uid = DataManager.getInstance().getCurUID();
        // Each row holds a uid, a role grade, a cp order id and the expected error. The refused
        // inputs are an empty uid, the logged-in uid with "0" appended, the non-integer grade
        // "12.5" and a 31-character cp order id.
        String[][] refused = {
                { "", "12", "cp", ErrorAction.SSDKPAYINFO_INCOMPLETE.name() },
                { uid + "0", "12", "cp", ErrorAction.ILLEGAL_SUPERSDK_UID.name() },
                { uid, "12.5", "cp", ErrorAction.PAY_INFO_INCOMPLETE.name() },
                { uid, "12", "c234567890123456789012345678901", ErrorAction.PAY_INFO_INCOMPLETE.name() },
        };
        for (String[] pay : refused) {
            SSDKPayInfo payInfo = Start.payInfo(pay[0]);
            payInfo.setRoleGrade(pay[1]);
            payInfo.setCpOrderId(pay[2]);
            callbacks.clear();
            SuperSDK.pay(payInfo);
            assertEquals(pay[3], new AppPayInfo(awaitCallback(2002)).getError());
        }
        // No PayEvent was posted at all, so each refusal came before any order was made.
        assertNull(event(PayEvent.class));

        // A 30-character cp order id is accepted. Paying twice in a row still gives exactly one
        // PayEvent, so the second call is not acted on while the first is in progress.
        SSDKPayInfo longest = Start.payInfo(uid);
        longest.setCpOrderId("c23456789012345678901234567890");
        callbacks.clear();
        SuperSDK.pay(longest);
        SuperSDK.pay(longest);
        awaitCallback(2003);
        assertEquals(1, events.stream().filter(e -> e instanceof PayEvent).count());
    }

    @Test
    public void failedOrderCreationIsAPayFailure() throws Exception {
        launch();
        login("alice");
        StandInServer other = new StandInServer("another secret", Collections.<String, String>emptyMap());
        try {
            DataManager.getInstance().setSUrl(other.url());
            callbacks.clear();
            SuperSDK.pay(Start.payInfo(DataManager.getInstance().getCurUID()));
            assertEquals("SIGN_ERROR", new AppPayInfo(awaitCallback(2002)).getError());
            assertEquals("", pendingOrders());
        } finally {
            // Stopped in finally so the extra server does not outlive a failed assertion.
            other.stop();
        }
    }
}
