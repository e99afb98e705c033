/*
 * Checks how SuperContainer routes a game's call to a channel module: isSupported answers per call
 * name, and call passes a supported name on to the module while dropping the rest. Platform
 * records every call it receives, so each test compares that list with what should have got
 * through. Each test runs launch() from the harness first, so the library has finished init before
 * the container is used.
 */
package com.fenmetix.libsupersdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.fenmetix.libsupersdk.SuperSDKWrapper;
import com.fenmetix.libsupersdk.constants.DataKeys;
import com.fenmetix.libsupersdk.isdk.IEnterPlatformSDK;
import com.fenmetix.libsupersdk.isdk.IFloatButtonSDK;
import com.fenmetix.libsupersdk.isdk.IOtherLoginSDK;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.InterfaceManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.solvomex.jymx.guopan.GameHarness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SuperContainerTest extends GameHarness {

    /**
     * Implements three module interfaces and records each call as a string, in order and with its
     * argument, so a test can read back what reached it.
     */
    static class Platform implements IEnterPlatformSDK, IFloatButtonSDK, IOtherLoginSDK {
        final List<String> calls = new ArrayList<String>();

        @Override
        public void enterPlatform() {
            calls.add("enterPlatform");
        }

        @Override
        public void showFloatButton(String position) {
            calls.add("show " + position);
        }

        @Override
        public void hideFloatButton() {
            calls.add("hide");
        }

        @Override
        public void otherLogin(Map<String, String> data) {
            calls.add("otherLogin " + data.get("data"));
        }
    }

    @Test
    public void callsReachOnlyWhatAModuleImplements() throws Exception {
        launch();
        SuperContainer container = SuperContainer.instance();
        Platform sdk = new Platform();

        assertTrue(container.isSupported(sdk, "showFloatButton"));
        // submitData counts as supported although Platform declares no method for it, while logout
        // does not, so isSupported does not rest on the module's interfaces alone.
        assertTrue(container.isSupported(sdk, "submitData"));
        assertFalse(container.isSupported(sdk, "logout"));
        assertFalse(container.isSupported(sdk, "unknown"));
        container.call(sdk, "showFloatButton", Collections.singletonMap("position", DataKeys.FloatPosition.LEFT));
        container.call(sdk, "logout", Collections.<String, String>emptyMap());
        // Only the showFloatButton call arrived, and DataKeys.FloatPosition.LEFT reached it as
        // "left"; the unsupported logout call was dropped without an exception.
        assertEquals("[show left]", sdk.calls.toString());
        // With this module in place, KeyDown answers false for the back key, so the key is not
        // consumed.
        assertFalse(SuperSDKWrapper.KeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void enterPlatformFollowsTheUserCenterSwitch() throws Exception {
        launch();
        Platform sdk = new Platform();
        assertTrue(SuperContainer.instance().isSupported(sdk, "enterPlatform"));

        // With the user-center switch off, enterPlatform counts as unsupported even though
        // Platform implements it, and the call below is skipped. prepareDevice sets the switch
        // back to true before each test, so this change does not carry into other tests.
        InterfaceManager.getInstance().setSupportedUserCenter(false);
        assertFalse(SuperContainer.instance().isSupported(sdk, "enterPlatform"));
        SuperContainer.instance().call(sdk, "enterPlatform", Collections.<String, String>emptyMap());
        assertTrue(sdk.calls.isEmpty());
    }

    @Test
    public void otherLoginStoresItsDataAndTakesTheLoginLock() throws Exception {
        launch();
        Platform sdk = new Platform();
        Map<String, String> data = new HashMap<String, String>();
        data.put("serverID", "9");
        data.put("data", "d1");

        SuperContainer.instance().call(sdk, "otherLogin", data);
        assertEquals("9", DataManager.getInstance().getServerId());
        assertEquals(server.url() + "user/loginIn", DataManager.getInstance().getLoginReqUrl());
        assertTrue(StatusManager.isLogging());
        // While that login is still marked as running, this second otherLogin never reaches the
        // module, so the list keeps the single entry with data d1.
        SuperContainer.instance().call(sdk, "otherLogin", data);
        assertEquals("[otherLogin d1]", sdk.calls.toString());
    }
}
