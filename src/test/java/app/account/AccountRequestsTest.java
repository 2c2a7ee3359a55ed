/*
 * Robolectric tests that drive AccountRequests against the scripted server. They check both what
 * was sent (query values, posted fields, signatures) and what reached the caller. Callbacks append
 * to the shared got list, and each test waits on its size because replies arrive asynchronously,
 * so an entry's index follows the order of the awaited calls. Failure cases check that refusals
 * toast the server message, that missing bodies or network failures show a toast or the exception
 * dialog, and that loading dialogs close either way.
 */
package app.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellerel.sdk2.beans.BallInfo;
import com.tellerel.sdk2.beans.NewsListItem;
import com.tellerel.sdk2.beans.PayHistory;
import com.tellerel.sdk2.listener.BallListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.UserInfoListener;
import com.tellerel.sdk2.utils.CustomServiceUtil;
import com.tellerel.sdk2.utils.RequestUtils;
import com.tellerel.sdk2.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import config.SdkConfig;
import network.RetrofitFactory;
import testsupport.SdkTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountRequestsTest extends SdkTestBase {
    /**
     * Shared result log that every listener in a test appends to. Indexes are checked in the order
     * the awaited calls finished.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * Waits until the log holds at least n entries in total, not n new ones.
     */
    private void awaitGot(int n) throws InterruptedException {
        await(n + " results", () -> got.size() >= n);
    }

    /**
     * Builds a fastjson object from alternating keys and values, so json("a", 1) gives {"a":1}. An
     * odd argument count runs past the array on the last key.
     */
    private static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /**
     * The plain form logs the BallInfo itself. The flagged form logs the username, or failed:
     * followed by it, so a failure with an empty info logs failed:null.
     */
    private BallListener ballListener() {
        return new BallListener() {
            @Override
            public void ball(BallInfo info) {
                got.add(info);
            }

            @Override
            public void ball(BallInfo info, boolean success) {
                got.add(success ? info.username : "failed:" + info.username);
            }
        };
    }

    @Test
    public void newsAndPayHistoryReachTheirListeners() throws Exception {
        // Pay history sends this token as a query value, which is checked below.
        SdkConfig.token = "tok";
        JSONArray news = new JSONArray();
        news.add(json("id", "n1", "title", "Update"));
        server.ok("news", json("p", 1, "max_p", 3, "list", news));
        AccountRequests.getNewsList(activity, 1, (p, maxP, list) -> got.add(p + "/" + maxP + ":" + list.get(0).title));
        awaitGot(1);
        assertEquals("1/3:Update", got.get(0));
        // News requests carry appid and the device id from RetrofitFactory as imei.
        assertEquals("1001", server.last("news").query("appid"));
        assertEquals(RetrofitFactory.getDeviceId(activity), server.last("news").imei);

        server.ok("news_info", json("id", "n1", "content", "Body"));
        AccountRequests.getNews(activity, "n1", news1 -> got.add(news1.content));
        awaitGot(2);
        assertEquals("Body", got.get(1));
        assertEquals("n1", server.last("news_info").query("id"));

        server.ok("pay", json("num", "2", "money", "12", "p", 1, "max_p", 1, "list", new JSONArray()));
        AccountRequests.getPayHistory(activity, 1, (num, money, p, maxP, list) -> got.add(num + "," + money + "," + list.size()));
        awaitGot(3);
        assertEquals("2,12,0", got.get(2));
        assertEquals("tok", server.last("pay").query("token"));
    }

    @Test
    public void ballInfoIsDecryptedAndFallbackReportsEveryFailure() throws Exception {
        // okEncrypted answers with an encrypted payload, which must be decrypted before BallInfo
        // is filled.
        server.okEncrypted("user", json("username", "player"));
        AccountRequests.getBallInfo(activity, ballListener());
        awaitGot(1);
        server.okEncrypted("user_info", json("username", "player2"));
        AccountRequests.loadBallInfo(activity, ballListener());
        awaitGot(2);
        assertEquals("player", ((BallInfo) got.get(0)).username);
        // getBallInfo uses the user action with tag 100. The fallback below uses user_info with
        // tag 101 and sends gameToken instead of token.
        assertEquals("100", server.last("user").query("tag"));

        SdkConfig.gameToken = "game-tok";
        AccountRequests.getBallInfoWithFallback(activity, ballListener());
        awaitGot(3);
        assertEquals("player2", got.get(2));
        assertEquals("game-tok", server.last("user_info").query("token"));
        assertEquals("101", server.last("user_info").query("tag"));

        // Four failure kinds in turn: no body, a refusal, a payload that is not JSON, and a
        // network failure. Each must still reach the flagged form with success false.
        server.noBody("user_info");
        AccountRequests.getBallInfoWithFallback(activity, ballListener());
        awaitGot(4);
        server.refuse("user_info", "no");
        AccountRequests.getBallInfoWithFallback(activity, ballListener());
        awaitGot(5);
        server.okEncrypted("user_info", "not json");
        AccountRequests.getBallInfoWithFallback(activity, ballListener());
        awaitGot(6);
        server.fail("user_info");
        AccountRequests.getBallInfoWithFallback(activity, ballListener());
        awaitGot(7);
        assertEquals(java.util.Collections.nCopies(4, "failed:null"), got.subList(3, 7));

        // loadBallInfo has no fallback. With user_info still failing it shows the UnKnown dialog,
        // and the activity finishes only after that dialog's button is pressed.
        AccountRequests.loadBallInfo(activity, ballListener());
        AlertDialog error = awaitDialog("UnKnown");
        assertFalse(activity.isFinishing());
        click(error, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ballInfoWithoutBodyTellsAndFinishes() throws Exception {
        // A missing body on getBallInfo toasts and finishes the activity without any button press.
        server.noBody("user");
        AccountRequests.getBallInfo(activity, ballListener());
        awaitToast("加载失败,请重新进入");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void giftsAndCouponsAreListedAndReceived() throws Exception {
        JSONArray gifts = new JSONArray();
        gifts.add(json("id", "g1", "name", "Starter"));
        // answer sends raw JSON, so the list arrives in data exactly as built here.
        server.answer("lb", json("code", 1, "data", gifts).toJSONString());
        AccountRequests.getGiftList(activity, list -> got.add(list.get(0).name));
        // Takes the loading dialog right after the call, before the reply arrives, so the test can
        // check it was closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        awaitGot(1);
        assertEquals("Starter", got.get(0));
        assertFalse(loading.isShowing());

        server.refuse("lb", "活动已结束");
        // On a refusal the list listener is still called, with null, after the toast.
        AccountRequests.getGiftList(activity, got::add);
        awaitToast("活动已结束");
        assertNull(got.get(1));

        // ok with a plain string makes data the gift code itself, which the gift-code dialog then
        // shows and copies.
        server.ok("get_lb", "CODE-123");
        AccountRequests.receiveGift(activity, "g1");
        AlertDialog gift = awaitDialog("礼包码");
        assertEquals("g1", server.last("get_lb").query("id"));
        click(gift, AlertDialog.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        JSONArray coupons = new JSONArray();
        coupons.add(json("id", "c1", "money", "5"));
        server.answer("Coupon", json("code", 1, "data", coupons).toJSONString());
        AccountRequests.getCouponList(activity, true, list -> got.add(list.get(0).money));
        awaitGot(3);
        assertEquals("5", got.get(2));

        server.ok("GetCoupon", null);
        // The done callback runs only on success. The refused second claim toasts and leaves got
        // at 4 entries.
        AccountRequests.receiveCoupon(activity, "c1", () -> got.add("coupon"));
        awaitGot(4);
        assertEquals("c1", server.last("GetCoupon").query("id"));
        server.refuse("GetCoupon", "已领取");
        AccountRequests.receiveCoupon(activity, "c1", () -> got.add("again"));
        awaitToast("已领取");
        assertEquals(4, got.size());
    }

    @Test
    public void serviceQqOpensTheChat() throws Exception {
        server.ok("contact", json("qq", "123456"));
        // The qq number from the contact reply goes to CustomServiceUtil, which starts an activity
        // whose data is a chat link built from it.
        AccountRequests.getService(activity, service -> CustomServiceUtil.contactQQ(activity, service.qq));
        await("QQ intent", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void emailPhoneRealNameAndPasswordCallsSendTheirValues() throws Exception {
        SdkConfig.token = "tok";
        // The data of the email-code reply is the session id handed to the caller.
        server.ok("Emailcode", "session-1");
        AccountRequests.sendEmailCode(activity, "a@b.c", got::add);
        awaitGot(1);
        assertEquals("session-1", got.get(0));
        assertEquals("a@b.c", server.last("Emailcode").query("email"));

        // All five actions are answered with success. The calls start together and may finish in
        // any order, so results are checked by membership, not by index.
        String[] acs = {"Bindemail", "ClearEmail", "BindMobile", "RemoveMobile", "Idcard"};
        for (String ac : acs) {
            server.ok(ac, null);
        }
        AccountRequests.bindEmail(activity, "a@b.c", "1234", "s1", () -> got.add("Bindemail"));
        AccountRequests.unbindAccount(activity, "a@b.c", "1234", "s1", () -> got.add("ClearEmail"));
        AccountRequests.bindPhone(activity, "13800000000", "1234", "s1", () -> got.add("BindMobile"));
        AccountRequests.unbindPhone(activity, "13800000000", "1234", "s1", () -> got.add("RemoveMobile"));
        AccountRequests.verifyRealName(activity, "张三", "110101199003070000", () -> got.add("Idcard"));
        awaitGot(6);
        for (String ac : acs) {
            assertTrue(ac, got.contains(ac));
            assertEquals("tok", server.last(ac).query("token"));
        }
        // Posted bodies carry fields beyond the query: the session id, the phone for unbinding and
        // the id number.
        assertEquals("s1", server.last("Bindemail").value.getString("sessionid"));
        assertEquals("13800000000", server.last("RemoveMobile").value.getString("phone"));
        assertEquals("110101199003070000", server.last("Idcard").value.getString("idcard"));
        // A successful real-name call also sets the shared flag.
        assertTrue(SdkConfig.realNameVerified);

        server.ok("Retrieve", null);
        // changePassword takes no listener; on success it finishes the activity.
        AccountRequests.changePassword(activity, "13800000000", "newpw", "1234", "s1");
        await("password changed", activity::isFinishing);
        JSONObject sent = server.last("Retrieve").value;
        // The sign is md5 of phone, new password, session id, code, the sent time and the fixed
        // suffix, in that order. Here the arguments give 13800000000, newpw, s1 and 1234, followed
        // by the time read back from the body.
        assertEquals(RequestUtils.md5("13800000000newpws11234" + sent.getString("time") + "SIGN_SECRET_PLACEHOLDER"),
                sent.getString("sign"));
    }

    @Test
    public void userInfoAndNewbieGiftDialog() throws Exception {
        // getUserInfo reads an encrypted reply and also stores the uid in SdkConfig.uid.
        server.okEncrypted("user_login", json("uid", "u-9"));
        AccountRequests.getUserInfo(new UserInfoListener() {
            @Override
            public void success(String uid) {
                got.add(uid);
            }

            @Override
            public void error(String msg) {
                got.add("error " + msg);
            }
        });
        awaitGot(1);
        assertEquals("u-9", got.get(0));
        assertEquals("u-9", SdkConfig.uid);

        // Three dialog_info replies in turn. showDialog false and a code other than 1 should show
        // nothing; only the third, code 1 with showDialog true, gives the dialog awaited below.
        server.answer("dialog_info", "{\"code\":1,\"data\":{\"showDialog\":false}}");
        Util.onSuccessLogin("tok", "u-9");
        await("dialog info", () -> server.last("dialog_info") != null);
        server.answer("dialog_info", "{\"code\":0,\"data\":{\"showDialog\":true,\"title\":\"失败\"}}");
        Util.onSuccessLogin("tok", "u-9");
        server.answer("dialog_info", "{\"code\":1,\"data\":{\"showDialog\":true,\"title\":\"礼包\","
                + "\"buttonText\":\"去领取\",\"buttonUrl\":\"https://gift.sample.example/\"}}");
        Util.onSuccessLogin("tok", "u-9");
        AlertDialog dialog = awaitDialog("礼包");
        // The reply has no showCloseButton, so no close button appears, and the positive button
        // opens buttonUrl.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://gift.sample.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        // With this package installed, onSuccessLogin sends no request at all.
        PackageInfo aduo = new PackageInfo();
        aduo.packageName = "com.aduo.adyxw.android";
        shadowOf(activity.getPackageManager()).installPackage(aduo);
        int before = server.requests.size();
        Util.onSuccessLogin("tok", "u-9");
        assertEquals(before, server.requests.size());
    }

    @Test
    public void inputChecksTellAndSendNothing() {
        // Each row holds the expected toast, a label, a name and an id number; the four-digit id
        // fails the format check.
        String[][] cases = {
                {"姓名不能为空", "realName", "", "110101199003070000"},
                {"身份证号不能为空", "realName", "张三", ""},
                {"身份证号格式不对", "realName", "张三", "1101"},
        };
        for (String[] c : cases) {
            AccountRequests.verifyRealName(activity, c[2], c[3], () -> got.add("sent"));
            assertEquals(c[0], ShadowToast.getTextOfLatestToast());
        }
        // These checks run before anything is sent, so the null listener is never reached.
        AccountRequests.bindEmail(activity, "", "1", "s", null);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        AccountRequests.bindEmail(activity, "a@b.c", "1", "", null);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        AccountRequests.changePassword(activity, "", "p", "1", "s");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        AccountRequests.changePassword(activity, "138", "", "1", "s");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        AccountRequests.bindPhone(activity, "138", "", "s", null);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        AccountRequests.unbindAccount(activity, "a", "1", "", null);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        AccountRequests.unbindPhone(activity, "138", "1", "", null);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        // Each row blanks one role field. uid is checked first, then name, id, level, zone id and
        // zone name, and the error reaches the listener rather than a toast.
        String[][] roles = {
                {"uid不能为空", "", "n", "r", "1", "z", "Z"},
                {"角色名不能为空", "u", "", "r", "1", "z", "Z"},
                {"角色Id不能为空", "u", "n", "", "1", "z", "Z"},
                {"等级不能为空", "u", "n", "r", "", "z", "Z"},
                {"区服ID不能为空", "u", "n", "r", "1", "", "Z"},
                {"区服名不能为空", "u", "n", "r", "1", "z", ""},
        };
        for (String[] r : roles) {
            AccountRequests.uploadRoleInfo(r[1], r[2], r[3], r[4], "100", r[5], r[6], new GuestLoginListener() {
                @Override
                public void success() {
                    got.add("sent");
                }

                @Override
                public void error(String msg) {
                    got.add(msg);
                }
            });
            assertEquals(r[0], got.get(got.size() - 1));
        }
        assertFalse(got.contains("sent"));
        // None of the refused inputs may reach the server.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void refusalsShowTheMessageAndFailuresTheExceptionDialogClosingTheLoading() throws Exception {
        // A refusal toasts the server message.
        server.refuse("news", "暂无新闻");
        AccountRequests.getNewsList(activity, 1, (p, maxP, list) -> got.add(list));
        awaitToast("暂无新闻");

        // A network failure shows the UnKnown exception dialog and closes the loading dialog.
        server.fail("BindMobile");
        AccountRequests.bindPhone(activity, "138", "1", "s", () -> got.add("bound"));
        Dialog loading = ShadowDialog.getLatestDialog();
        awaitDialog("UnKnown");
        assertFalse(loading.isShowing());

        // A missing body toasts a generic text instead of the exception dialog.
        server.noBody("Coupon");
        AccountRequests.getCouponList(activity, true, list -> got.add(list));
        Dialog couponLoading = ShadowDialog.getLatestDialog();
        awaitToast("获取数据失败");
        assertFalse(couponLoading.isShowing());
        // Unlike the gift list, none of these listeners is called on failure, so got stays empty.
        assertTrue(got.isEmpty());
    }
}
