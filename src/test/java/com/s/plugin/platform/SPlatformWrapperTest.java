/*
 * Drives SPlatformWrapper through start, the login dialog, role upload, payment, the float-ball
 * account switch, exit and the anti-addiction query. Each outcome is added as a string to
 * platform.reports, and the tests compare those strings exactly and by index. start needs app_id,
 * login_key and pay_key. A dialog submit sends login, then user_login with the returned token, and
 * ends in a "loginVerify uid=… token=…" report with the float ball attached. The fake server's
 * answers must be queued before the step that makes the request.
 */
package com.s.plugin.platform;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.cloudplay.messagesdk.MessageSDK;
import com.s.plugin.platform.entity.SPayOrder;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import config.SdkConfig;
import floatball.FloatBallManager;
import sdkserver.SdkServer;
import testsupport.SdkTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SPlatformWrapperTest extends SdkTestBase {
    /**
     * JUnit builds a new test instance for every test, so each test begins with a fresh wrapper
     * and an empty reports list.
     */
    private final SPlatformWrapper platform = new SPlatformWrapper();

    /**
     * These are the three keys start needs; the first test removes one to force init to fail.
     */
    private org.json.JSONObject params() throws JSONException {
        return new org.json.JSONObject().put("app_id", "1001").put("login_key", "lk").put("pay_key", "pk");
    }

    /**
     * Logs in as the shared fixture: token tok-1 from login, uid u-42 from user_login, then waits
     * for the verify report.
     */
    private void logIn() throws Exception {
        platform.start(activity, params());
        server.ok("login", new JSONObject().fluentPut("token", "tok-1").fluentPut("username", "player"));
        server.okEncrypted("user_login", new JSONObject().fluentPut("uid", "u-42"));
        platform.doLogin();
        typeInLoginDialog("player", "secret");
        await("login verify", () -> platform.reports.contains("loginVerify uid=u-42 token=tok-1"));
    }

    @Test
    public void initIsRetriedAfterMissingParamsAndLoginAskedBeforeFollowsIt() throws Exception {
        org.json.JSONObject params = params();
        params.remove("pay_key");
        // Without pay_key, start adds a single initFailure report and leaves isInitSucceed false.
        platform.start(activity, params);
        assertEquals(1, platform.reports.size());
        assertTrue(platform.reports.get(0).startsWith("initFailure"));
        assertFalse(platform.isInitSucceed);

        // The same params object is changed in place, so when doLogin retries init it sees the
        // restored key, adds initSuccess and opens a new login dialog.
        params.put("pay_key", "pk");
        Dialog before = ShadowDialog.getLatestDialog();
        platform.doLogin();
        assertEquals("initSuccess", platform.reports.get(1));
        assertEquals("pk", SdkConfig.payKey);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());

        // Once init has succeeded, calling start again adds no report.
        platform.start(activity, params);
        assertEquals(2, platform.reports.size());
    }

    @Test
    public void loginChecksFieldsShowsRefusalAndVerifiesAcceptedLogin() throws Exception {
        platform.start(activity, params());
        platform.doLogin();
        // An empty password is rejected on the device with a toast, and no login request reaches
        // the server.
        typeInLoginDialog("player", "");
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("login"));

        // When the server refuses, its message is toasted, the dialog stays open, and nothing is
        // reported apart from the earlier initSuccess.
        server.refuse("login", "密码错误");
        Dialog dialog = typeInLoginDialog("player", "wrong");
        await("refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("initSuccess"), platform.reports);
        assertEquals("wrong", server.last("login").value.getString("password"));

        // Because the dialog_info answer has showDialog true, an alert titled with the gift text
        // appears after login.
        server.answer("dialog_info", "{\"code\":1,\"data\":{\"showDialog\":true,\"title\":\"新手礼包\",\"buttonText\":\"领取\"}}");
        server.ok("login", new JSONObject().fluentPut("token", "tok-1").fluentPut("username", "player"));
        server.okEncrypted("user_login", new JSONObject().fluentPut("uid", "u-42"));
        typeInLoginDialog("player", "secret");
        await("login verify", () -> platform.reports.contains("loginVerify uid=u-42 token=tok-1"));
        assertFalse(dialog.isShowing());
        assertEquals("1001", server.last("login").value.getString("app_id"));
        assertEquals("tok-1", server.last("user_login").query("token"));
        assertTrue(FloatBallManager.controller.isAttached());
        await("newbie gift dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "新手礼包".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
    }

    @Test
    public void roleInfoAndLevelUpAreUploadedAndIncompleteRoleIsNotSent() throws Exception {
        logIn();
        Map<String, String> role = new HashMap<>();
        role.put("roleName", "Hero");
        role.put("roleId", "r1");
        role.put("roleLevel", "3");
        role.put("zoneId", "z1");
        // Without zoneName the role is not uploaded, so the server never sees a role request.
        platform.setRoleInfo(role);
        assertNull(server.last("role"));

        role.put("zoneName", "Zone One");
        platform.setRoleInfo(role);
        await("role upload", () -> server.last("role") != null);
        JSONObject sent = server.last("role").value;
        assertEquals("3", sent.getString("level"));
        assertEquals("100", sent.getString("power"));
        assertEquals("Zone One", sent.getString("servername"));
        // The sign is the md5 of uid, roleId, level, power and login_key joined together, giving
        // "u-42"+"r1"+"3"+"100"+"lk" here; power is sent as "100" even though the map has no power
        // entry.
        assertEquals(com.tellerel.sdk2.utils.RequestUtils.md5("u-42r13100lk"), sent.getString("sign"));

        // A level-up sends the role again with the new level.
        platform.onRoleLevelUpgrade(4);
        await("level-up upload", () -> "4".equals(server.last("role").value.getString("level")));
    }

    @Test
    public void payFailsWithoutLoginOrPaymentAndReportsTheServersAnswer() throws Exception {
        // The cloud config turns payment off, and the access-key answer lets the message SDK start
        // and apply that config after login.
        MessageSDK.cloudConfig = "{\"payment_enabled\":false}";
        server.ok("hmy_access_key_id", new JSONObject().fluentPut("hmy_access_key_id", "ak"));
        platform.start(activity, params());
        // Paying before login fails at once; the failure is index 1 because initSuccess is index
        // 0.
        platform.pay(new SPayOrder("o-1"), "z1", 6.0, "r1");
        assertEquals("payFailure pay: 请先登录", platform.reports.get(1));
        logIn();
        await("cloud config", () -> !com.tellerel.sdk2.init.KyzhLib.isPaymentEnabled);
        platform.pay(new SPayOrder("o-1"), "z1", 6.0, "r1");
        // With payment turned off, pay reports failure without ever sending a pay request.
        assertEquals("payFailure pay: 支付未开放", platform.reports.get(platform.reports.size() - 1));
        assertNull(server.last("pay"));

        com.tellerel.sdk2.init.KyzhLib.isPaymentEnabled = true;
        platform.pay(new SPayOrder("o-2"), "z1", 6.0, "r1");
        // By default the fake server reports the order as unpaid, which is reported as failure.
        // The request fields are checked below, with the double 6.0 sent as "6.0" and the token
        // sent as a query parameter.
        await("unpaid", () -> platform.reports.contains("payFailure pay: 订单未支付"));
        SdkServer.Request pay = server.last("pay");
        assertEquals("o-2", pay.value.getString("order"));
        assertEquals("z1", pay.value.getString("serverid"));
        assertEquals("6.0", pay.value.getString("money"));
        assertEquals("r1", pay.value.getString("charid"));
        assertEquals("tok-1", pay.query("token"));

        // After setPaid, the next order is answered as paid and reported as paySuccess.
        server.setPaid();
        platform.pay(new SPayOrder("o-3"), "z1", 6.0, "r1");
        await("paid", () -> platform.reports.contains("paySuccess"));
    }

    @Test
    public void ballMenuSwitchesAndLogsOffAccountThenOpensLoginAgain() throws Exception {
        logIn();
        platform.doAccountSwitch();
        // Item 0 and item 1 of the float-ball menu behave the same: each clears the token, removes
        // the float ball, reports accountSwitchLogoutSuccess and shows a new login dialog.
        for (int item = 0; item < 2; item++) {
            int reports = platform.reports.size();
            Dialog login = ShadowDialog.getLatestDialog();
            FloatBallManager.floatView.performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            assertEquals("", SdkConfig.token);
            assertNull(FloatBallManager.controller);
            assertEquals("accountSwitchLogoutSuccess", platform.reports.get(reports));
            assertTrue(ShadowDialog.getLatestDialog() != login && ShadowDialog.getLatestDialog().isShowing());
            typeInLoginDialog("player", "secret");
            // Logging in again adds two reports after the saved size, the logout report and the
            // new loginVerify.
            await("login again", () -> platform.reports.size() == reports + 2);
            assertNotNull(FloatBallManager.controller);
        }
    }

    @Test
    public void exitAndAntiAddictionAreReported() {
        platform.doExit();
        platform.queryAntiAddiction();
        // Exit and the anti-addiction query report at once, with no server call, and the query
        // returns 2.
        assertEquals(Arrays.asList("gameExit", "antiAddictionQuerySuccess 2"), platform.reports);
        assertEquals("heibu", platform.getPlatformKey());
        assertEquals("2.5", platform.getPlatformSDKVersion());
    }
}
