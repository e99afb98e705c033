/*
 * Checks the JSON models and signing helpers. ParamInfo and PluginEvent are parsed with their
 * defaults, EncryptUtil's sign is round-tripped through a JSON encode and decode, and app-facing
 * answers are shown to copy only the error fields a failed answer has. Only the last test launches
 * the game, since it awaits a recorded callback.
 */
package com.fenmetix.libsupersdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.event.PluginEvent;
import com.fenmetix.libsupersdk.util.EncryptUtil;
import com.fenmetix.libsupersdk.util.JSONUtil;
import com.solvomex.jymx.guopan.GameHarness;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class ParsingTest extends GameHarness {

    @Test
    public void paramInfoAndPluginEventReadTheirJson() {
        ParamInfo call = new ParamInfo("{\"funName\":\"showFloatButton\",\"paramData\":{\"position\":\"left\"}}");
        assertEquals("showFloatButton", call.getFunName());
        assertEquals("left", call.getParams("position"));
        // Missing params read as "", a call without paramData has an empty map, and unparsable
        // text leaves funName "" instead of throwing.
        assertEquals("", call.getParams("absent"));
        assertTrue(new ParamInfo("{\"funName\":\"exit\"}").getParams().isEmpty());
        assertEquals("", new ParamInfo("not json").getFunName());

        PluginEvent event = new PluginEvent();
        event.setData("{\"type\":\"share\",\"title\":\"hi\",\"count\":3}");
        assertEquals("share", event.getType());
        assertEquals("hi", event.getParams("title"));
        assertEquals("3", event.getParams("count"));
        // The type key is exposed through getType and not kept among the params; the number 3
        // comes back as the string "3".
        assertFalse(event.getParams().containsKey("type"));
    }

    @Test
    public void checkSignAcceptsWhatGenerateSignSignedAndRefusesAChange() throws Exception {
        Map<String, String> data = new HashMap<String, String>();
        data.put("sdk_uid", "alice");
        data.put("app_id", "10001");
        data.put("empty", "");
        data.put("sign", EncryptUtil.generateSign(data, "secret"));
        // The signed map is passed through a JSON string and back before it is checked, so the
        // sign must survive that round trip, including the empty value.
        Map<String, String> sent = JSONUtil.getMapFromJSONObj(new JSONObject(new JSONObject(data).toString()));

        assertTrue(EncryptUtil.checkSign(sent, "secret"));
        assertFalse(EncryptUtil.checkSign(sent, "other secret"));
        sent.put("app_id", "10002");
        assertFalse(EncryptUtil.checkSign(sent, "secret"));
        data.remove("sign");
        // A map without its sign key is refused.
        assertFalse(EncryptUtil.checkSign(data, "secret"));
    }

    @Test
    public void failedAnswersKeepWhatErrorFieldsThereAre() throws Exception {
        launch();
        UserInfo onlyNumber = new UserInfo(new ErrorInfo(ErrorAction.SDK_LOGIN_FAILED, "m"));
        // With "error" removed only the number remains, and AppUserInfo fills the missing error
        // and message with "".
        onlyNumber.getData().remove("error");
        AppUserInfo user = new AppUserInfo(onlyNumber);
        assertEquals("", user.getError());
        assertEquals("", user.getErrorMsg());
        assertEquals(ErrorAction.SDK_LOGIN_FAILED.errorNo, user.getErrorNo().intValue());

        PayInfo incomplete = new PayInfo(new ErrorInfo(ErrorAction.PAY_INFO_INCOMPLETE, "m"));
        incomplete.getData().remove("error_msg");
        AppPayInfo pay = new AppPayInfo(incomplete);
        // Without error_msg, the app-facing pay answer leaves error out entirely. A 2002 callback
        // carrying SSDKPAYINFO_INCOMPLETE is then delivered to the recorder.
        assertFalse(pay.getData().containsKey("error"));
        assertEquals(ErrorAction.SSDKPAYINFO_INCOMPLETE.name(), new AppPayInfo(awaitCallback(2002)).getError());

        // The empty body makes an anonymous subclass of AResData. An answer with no status field
        // is not ok.
        AResData noStatus = new AResData("{\"data\":{}}") {
        };
        assertFalse(noStatus.isOk());
    }
}
