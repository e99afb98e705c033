package com.fenmetix.libsupersdk.asdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.model.BindUserInfo;
import com.fenmetix.libsupersdk.sdk.SDKContainer;
import com.solvomex.jymx.guopan.GameHarness;
import com.solvomex.jymx.guopan.server.StandInServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class AUserSDKTest extends GameHarness {
    /**
     * A copy-on-write list, because the listener appends to it while the test polls it.
     */
    private final List<BindUserInfo> answers = new CopyOnWriteArrayList<BindUserInfo>();
    private final IInfoListener listener = (AResData data) -> answers.add(new BindUserInfo(data));

    private BindUserInfo next() throws InterruptedException {
        int count = answers.size();
        await(() -> answers.size() > count);
        return answers.get(count);
    }

    @Test
    public void accountBindingIsSignedAndAnsweredByTheServer() throws Exception {
        launch();
        login("alice");
        String uid = DataManager.getInstance().getCurUID();
        // The path constants start with a slash, which is cut so they join onto server.url() as
        // "user/loginIn" does elsewhere.
        DataManager.getInstance().setBindReqUrl(server.url() + StandInServer.BIND_PATH.substring(1));
        DataManager.getInstance().setCheckStatusReqUrl(server.url() + StandInServer.BIND_STATUS_PATH.substring(1));
        DataManager.getInstance().setInitReqUrl(server.url() + StandInServer.INIT_BIND_PATH.substring(1));
        AUserSDK userSDK = SDKContainer.instance().getUserSDK();

        userSDK.initBindInfo("10001", "phone", listener);
        assertEquals("1", next().getBindSwitch());

        // The bind status reads "0" before the bind and "1" after it. Verifying with the same
        // phone and code then gives that phone back as the sdk uid.
        userSDK.doCheckBindStatus("phone", "", uid, "t", listener);
        assertEquals("0", next().getBindStatus());
        userSDK.doBindUser("phone", uid, "13800000000", "code-1", listener);
        BindUserInfo bound = next();
        assertTrue(bound.isOk());
        assertEquals("13800000000", bound.getSdkUid());
        userSDK.doCheckBindStatus("phone", "", uid, "t", listener);
        assertEquals("1", next().getBindStatus());

        userSDK.doVerifyBindUser("13800000000", "code-1", listener);
        assertEquals("13800000000", next().getSdkUid());
    }
}
