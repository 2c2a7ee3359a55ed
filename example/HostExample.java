/*
 * Plays one player through the host flow with the server's replies scripted up front, then prints
 * what SPlatformWrapper reports and what the server received. The flow runs init, login, role
 * reports, pay, an account switch from the floating ball, then exit and anti-addiction. step runs
 * each host action and blocks until the plug-in has added the expected number of reports. It
 * prints each new report exactly once through the shared printed counter. Order matters: login
 * needs init, and the later steps use the session that login stores in SdkConfig.
 */
import com.alibaba.fastjson.JSONObject;
import com.s.plugin.platform.SPlatformWrapper;
import com.s.plugin.platform.entity.SPayOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import floatball.FloatBallManager;
import sdkserver.SdkServer;
import testsupport.SdkTestBase;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays a multi-channel host and one player against the SDK server stand-in and
 * prints what the platform plug-in reports. Run: mvn -B -q test -Dtest=HostExample
 */
public class HostExample extends SdkTestBase {
    private final SPlatformWrapper platform = new SPlatformWrapper();
    /**
     * Index of the next report to print. It carries across steps, so no report is printed twice or
     * skipped.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        // Replies are keyed by request action and registered before any step sends a request,
        // because every plug-in call answers asynchronously.
        server.ok("hmy_access_key_id", new JSONObject().fluentPut("hmy_access_key_id", "access-key"));
        server.answer("game_isupdate", "{\"app_name\":\"Heibu Game\"}");
        server.ok("login", new JSONObject().fluentPut("token", "token-7f3a").fluentPut("username", "player1"));
        server.okEncrypted("user_login", new JSONObject().fluentPut("uid", "10086"));
        server.answer("dialog_info", "{\"code\":1,\"data\":{\"showDialog\":true,\"title\":\"Newbie gift\","
                + "\"content\":\"Welcome\",\"buttonText\":\"Get it\",\"buttonUrl\":\"https://gift.sample.example/\"}}");
        server.ok("role", null);

        step("init", () -> platform.start(activity, new org.json.JSONObject()
                .put("app_id", "1001").put("login_key", "login-key").put("pay_key", "pay-key")), 1);
        step("login", () -> {
            platform.doLogin();
            typeInLoginDialog("player1", "secret");
        }, 1);
        await("newbie gift dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        System.out.println("  player sees: dialog '" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()
                + "', floating ball shown: " + FloatBallManager.controller.isAttached());

        Map<String, String> role = new HashMap<>();
        role.put("roleName", "Hero");
        role.put("roleId", "r-1");
        role.put("roleLevel", "1");
        role.put("zoneId", "s1");
        role.put("zoneName", "Server 1");
        platform.setRoleInfo(role);
        platform.onRoleLevelUpgrade(2);
        // Role info and the level-up each send a role request. Waiting for the second makes sure
        // both went out before paying.
        await("role uploads", () -> server.requests.stream().filter(r -> "role".equals(r.ac)).count() == 2);
        System.out.println("host: role info and level-up sent");

        step("pay", () -> platform.pay(new SPayOrder("order-1"), "s1", 6.0, "r-1"), 1);
        step("account switch from the ball's menu", () -> {
            platform.doAccountSwitch();
            FloatBallManager.floatView.performClick();
            // Item 0 of the ball's account menu is the switch entry. KyzhLib clears the token and
            // dismisses the ball there, so the next login shows the password dialog again instead
            // of reusing the session.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            typeInLoginDialog("player1", "secret");
        }, 2);
        step("exit and anti-addiction", () -> {
            platform.doExit();
            platform.queryAntiAddiction();
        }, 2);

        System.out.println("server received:");
        for (SdkServer.Request r : server.requests) {
            System.out.println("  ac=" + r.ac + (r.value == null ? "" : " value=" + r.value));
        }
    }

    /**
     * Lets step bodies throw checked exceptions, which Runnable does not allow.
     */
    private interface Action {
        void run() throws Exception;
    }

    /** Runs a host action and prints the reports it brings, waiting for the given number. */
    private void step(String name, Action action, int reports) throws Exception {
        System.out.println("host: " + name);
        // Counts from what was already printed, not from the current list size, so reports that
        // arrived early still count. For example, printed 3 and reports 2 waits for at least 5,
        // then prints from index 3 up to whatever size the list has reached.
        int expected = printed + reports;
        action.run();
        await(name, () -> platform.reports.size() >= expected);
        for (; printed < platform.reports.size(); printed++) {
            System.out.println("  plug-in reports: " + platform.reports.get(printed));
        }
    }
}
