/*
 * Exercises the access-key fetch and the update check against the fake server and helpers
 * inherited from SdkTestBase. A successful fetch stores the key in SdkConfig and preferences and
 * starts KyzhLib.messageSDK. When MessageSDK.cloudConfig is set, the same fetch also applies its
 * payment switch and its encrypted auto-login data. The update check answers through InitListener,
 * and the test tracks what it persists in SPUtils between calls.
 */
package app.account;

import com.alibaba.fastjson.JSONObject;
import com.cloudplay.messagesdk.MessageSDK;
import com.cloudplay.messagesdk.entity.MessageInfo;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.utils.RequestUtils;
import com.tellerel.sdk2.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import config.SdkConfig;
import floatball.FloatBallManager;
import testsupport.SdkTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InitStepsTest extends SdkTestBase {
    /**
     * Listener results from every call in a test pile up here, so readers index into the list
     * instead of clearing it.
     */
    private final List<String> got = new ArrayList<>();

    @Test
    public void accessKeyStartsTheMessageSdkAndTheCloudConfigLogsIn() throws Exception {
        // No cloud config exists on this first fetch, so payment stays enabled and no token is
        // set.
        server.ok("hmy_access_key_id", new JSONObject().fluentPut("hmy_access_key_id", "ak-1"));
        AccessKeyFetcher.fetchAccessKey(activity);
        await("message SDK", () -> KyzhLib.messageSDK != null);
        assertEquals("ak-1", SdkConfig.hmyAccessKey);
        assertEquals("ak-1", new SPUtils(activity).getString(SPUtils.HMY_ACCESS_KEY_ID, ""));
        assertEquals("1001", server.last("hmy_access_key_id").value.getString("app_id"));
        assertTrue(KyzhLib.isPaymentEnabled);
        assertEquals("", SdkConfig.token);

        // login_info has to be encrypted with RequestUtils.aesEcb, because the fetch only uses it
        // after decrypting.
        String loginInfo = new JSONObject().fluentPut("token", "cloud-tok").fluentPut("login_uid", "9")
                .fluentPut("idcard_verify", "1").fluentPut("username", "cloud").toJSONString();
        MessageSDK.cloudConfig = new JSONObject().fluentPut("payment_enabled", false).fluentPut("auto_login", true)
                .fluentPut("login_info", RequestUtils.aesEcb(loginInfo)).toJSONString();
        // With the cloud config now present, this second fetch logs in automatically, turns
        // payment off and attaches the float ball; the success toast shows it finished.
        AccessKeyFetcher.fetchAccessKey(activity);
        awaitToast("登录成功");
        assertFalse(KyzhLib.isPaymentEnabled);
        assertEquals("cloud-tok", SdkConfig.token);
        assertEquals("cloud-tok", SdkConfig.gameToken);
        assertEquals("9", SdkConfig.loginUid);
        assertEquals("cloud", SdkConfig.username);
        assertTrue(SdkConfig.idcardVerify);
        assertNotNull(FloatBallManager.controller);

        // A message sent through the started message SDK comes out as a toast with the same text.
        KyzhLib.messageSDK.send(new MessageInfo("维护通知"));
        assertEquals("维护通知", ShadowToast.getTextOfLatestToast());

        // Since the cloud login already holds a token, startLogin only has to verify it through
        // user_login; the dialog identity check below shows that no login dialog opened.
        server.okEncrypted("user_login", new JSONObject().fluentPut("uid", "u-9"));
        Object dialogBefore = ShadowDialog.getLatestDialog();
        KyzhLib.startLogin(new AccountListener() {
            @Override
            public void success(String token, String uid) {
                got.add(token + " " + uid);
            }

            @Override
            public void error(String msg) {
                got.add(msg);
            }
        });
        await("cloud login", () -> !got.isEmpty());
        assertEquals("cloud-tok u-9", got.get(0));
        assertTrue(ShadowDialog.getLatestDialog() == dialogBefore);
    }

    @Test
    public void accessKeyRefusalAndNetworkFailureAreTold() throws Exception {
        // The server's refusal text is toasted word for word, while a transport failure gives the
        // fixed network-error toast; the message SDK never starts in either case.
        server.refuse("hmy_access_key_id", "应用不存在");
        AccessKeyFetcher.fetchAccessKey(activity);
        awaitToast("应用不存在");
        server.fail("hmy_access_key_id");
        AccessKeyFetcher.fetchAccessKey(activity);
        awaitToast("发生网络错误，请检查网络环境后重试！");
        assertNull(KyzhLib.messageSDK);
    }

    /**
     * The helper notes the list size first and waits for exactly one new entry, so each call
     * returns its own result even as got keeps growing.
     */
    private String checkUpdate() throws InterruptedException {
        int before = got.size();
        SdkInitializer.checkUpdate(activity, new InitListener() {
            @Override
            public void success() {
                got.add("success");
            }

            @Override
            public void error() {
                got.add("error");
            }
        });
        await("update check", () -> got.size() > before);
        return got.get(before);
    }

    @Test
    public void updateCheckReportsSuccessOnlyForARenamedApp() throws Exception {
        SPUtils sp = new SPUtils(activity);
        // Nothing is stored yet, so the check saves the current version code and name "A" and
        // reports error; the same name on the next call is still an error.
        server.answer("game_isupdate", "{\"app_name\":\"A\",\"aurl_h5\":\"https://h5.sample.example/a\"}");
        assertEquals("error", checkUpdate());
        assertEquals(SdkInitializer.getVersionCode(activity), sp.getString(SPUtils.KYZH_VERSION, null));
        assertEquals("A", sp.getString(SPUtils.KYZH_APPNAME, null));
        assertEquals("error", checkUpdate());
        // The request sends the current version code as the "version" query parameter.
        assertEquals(SdkInitializer.getVersionCode(activity), server.last("game_isupdate").query("version"));

        // The stored version matches but the name changed from A to B, so the check reports
        // success and takes h5Url from aurl_h5.
        server.answer("game_isupdate", "{\"app_name\":\"B\",\"aurl_h5\":\"https://h5.sample.example/b\"}");
        assertEquals("success", checkUpdate());
        assertEquals("https://h5.sample.example/b", SdkInitializer.h5Url);

        // With a stored version that differs, the check only saves the current version again and
        // reports error; a new name C then succeeds on the next call.
        sp.putString(SPUtils.KYZH_VERSION, "older");
        assertEquals("error", checkUpdate());
        assertEquals("B", sp.getString(SPUtils.KYZH_APPNAME, null));
        assertEquals(SdkInitializer.getVersionCode(activity), sp.getString(SPUtils.KYZH_VERSION, null));
        server.answer("game_isupdate", "{\"app_name\":\"C\",\"aurl_h5\":\"https://h5.sample.example/c\"}");
        assertEquals("success", checkUpdate());

        // A response with no body is reported as error.
        server.noBody("game_isupdate");
        assertEquals("error", checkUpdate());
    }
}
