/*
 * Entry point the platform plug-in drives. init stores the app id and keys in SdkConfig; once the
 * author check passes it fetches the access key, starts the update check and reports success.
 * startLogin either reuses a token already in SdkConfig or shows a password dialog that posts an
 * encrypted login. Both paths end in onLoggedIn, which fetches the uid, runs post-login work,
 * shows the floating ball and reports the token and uid. startPay and pushRoleInfo depend on that
 * session state, and the ball's menu clears it before handing off to the switch or log-off
 * listener.
 */
package com.tellerel.sdk2.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.cloudplay.messagesdk.MessageSDK;
import com.cloudplay.messagesdk.entity.MessageInfo;
import com.sydador.xzj.heibu.R;
import com.tellerel.sdk2.beans.AccountLogin;
import com.tellerel.sdk2.beans.Code;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.BooleanListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;
import com.tellerel.sdk2.listener.UserInfoListener;
import com.tellerel.sdk2.utils.DialogUtils;
import com.tellerel.sdk2.utils.RequestUtils;
import com.tellerel.sdk2.utils.ToastUtils;
import com.tellerel.sdk2.utils.Util;

import java.util.HashMap;
import java.util.Map;

import app.account.AccessKeyFetcher;
import app.account.AccountRequests;
import app.account.SdkInitializer;
import config.SdkConfig;
import floatball.FloatBallManager;
import network.RetrofitFactory;
import network.UrlConstants;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SDK 入口: 初始化、登录、角色上报、支付与悬浮球
 */
public class KyzhLib {
    /**
     * Activity stored by init. The login dialog, onLoggedIn and the toasts use it, so init must
     * run before any of them.
     */
    public static Activity context;
    public static MessageSDK messageSDK;
    // 云端配置可关闭支付
    public static boolean isPaymentEnabled = true;
    // 云账号登录信息(解密后的 JSON)
    public static String loginInfo;

    /**
     * Read by the ball's account menu: item 0 calls the switch listener and item 1 the log-off
     * listener. Either may be null, and the menu then only ends the session.
     */
    private static LogoutListener changeAmountListener;
    private static GuestLoginListener logoffListener;

    /**
     * The two flags are passed by the platform plug-in and kept for its signature.
     */
    public static void init(final Activity activity, String appId, String loginKey, String payKey,
                            boolean flag1, boolean flag2, final InitListener listener) {
        // Keeps the same activity in KyzhSdk.Kyzhcontext as well. The ids and keys are stored
        // before any request is built, because login and pay read them from SdkConfig.
        context = activity;
        KyzhSdk.Kyzhcontext = activity;
        SdkConfig.appId = appId;
        // loginKey is stored as SdkConfig.appKey, while payKey is what startPay appends to its
        // signature string.
        SdkConfig.appKey = loginKey;
        SdkConfig.payKey = payKey;
        DialogUtils.loadingStart(activity, "正在初始化...");
        // The rest of init runs only inside the author-check callback. On false the host receives
        // error() and nothing else is fetched.
        SdkInitializer.verifyAuthor(new BooleanListener() {
            @Override
            public void result(boolean result) {
                if (!result) {
                    listener.error();
                    return;
                }
                AccessKeyFetcher.fetchAccessKey(activity);
                // Success from the update check opens the h5 address in the system browser, and
                // its error is ignored. listener.success below is called as soon as checkUpdate
                // returns, without waiting for either callback.
                SdkInitializer.checkUpdate(activity, new InitListener() {
                    @Override
                    public void success() {
                        // 应用已改名, 打开定制页面
                        Util.openInOsBrowser(activity, SdkInitializer.h5Url);
                    }

                    @Override
                    public void error() {
                    }
                });
                listener.success();
            }
        });
    }

    /**
     * Both paths end in onLoggedIn. A non-empty SdkConfig.token skips the dialog entirely, which
     * is why the ball menu clears the token before a switch.
     */
    public static void startLogin(final AccountListener listener) {
        // 云账号已自动登录
        if (!TextUtils.isEmpty(SdkConfig.token)) {
            onLoggedIn(listener);
            return;
        }
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText etAccount = new EditText(context);
        // The fields and button get fixed ids from R, so they can be found by id once the dialog
        // is shown.
        etAccount.setId(R.id.etAccount);
        etAccount.setHint("账号");
        final EditText etPassword = new EditText(context);
        etPassword.setId(R.id.etAccountPassword);
        etPassword.setHint("密码");
        Button btLogin = new Button(context);
        btLogin.setId(R.id.btAccountLogin);
        btLogin.setText("登录");
        layout.addView(etAccount);
        layout.addView(etPassword);
        layout.addView(btLogin);
        dialog.setContentView(layout);
        // Not cancelable, so the dialog closes only through login. Login dismisses it on success,
        // on an empty reply or on a network failure, but keeps it open when the server refuses.
        dialog.setCancelable(false);
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed. Blank input only shows a toast and sends nothing.
                String account = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (account.isEmpty() || password.isEmpty()) {
                    ToastUtils.showL(context, "账号或密码不能为空");
                    return;
                }
                login(dialog, account, password, listener);
            }
        });
        dialog.show();
    }

    /**
     * Builds the login body from username, password, app_id, a seconds timestamp and a sign equal
     * to md5 of appId plus time plus a fixed suffix. The whole map is serialised with fastjson and
     * AES-encrypted into one Base64 string.
     */
    private static void login(final Dialog dialog, String account, String password, final AccountListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", account);
        map.put("password", password);
        map.put("app_id", SdkConfig.appId);
        // The time is read once so the body and the sign carry the same value.
        String time = RequestUtils.getTime();
        map.put("time", time);
        map.put("sign", RequestUtils.getHttpSign(SdkConfig.appId, time));
        String param = RequestUtils.aesEcb(JSONObject.toJSONString(map));
        RetrofitFactory.createApiService().loginByValue(UrlConstants.LOGIN_PATH, param).enqueue(new Callback<Code<AccountLogin>>() {
            @Override
            public void onResponse(Call<Code<AccountLogin>> call, Response<Code<AccountLogin>> response) {
                // Retrofit gives a null body for non-2xx responses. That closes the dialog and
                // reports a generic failure.
                if (response.body() == null) {
                    dialog.dismiss();
                    listener.error("登录失败");
                    return;
                }
                // A refused login keeps the dialog open so the user can retry. Only the server
                // message is toasted, and the listener hears nothing.
                if (response.body().code != 1) {
                    ToastUtils.showL(context, response.body().message);
                    return;
                }
                dialog.dismiss();
                // The session goes into SdkConfig before onLoggedIn, which passes SdkConfig.token
                // to the host; startPay also refuses to run while it is empty.
                SdkConfig.token = response.body().data.token;
                SdkConfig.username = response.body().data.username;
                onLoggedIn(listener);
            }

            @Override
            public void onFailure(Call<Code<AccountLogin>> call, Throwable t) {
                dialog.dismiss();
                listener.error(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Asks for the uid first. On success it runs Util.onSuccessLogin (the tests show it requesting
     * dialog_info), shows the ball, then reports the token and uid. On error the ball is not shown
     * and only the listener hears.
     */
    private static void onLoggedIn(final AccountListener listener) {
        AccountRequests.getUserInfo(new UserInfoListener() {
            @Override
            public void success(String uid) {
                Util.onSuccessLogin(SdkConfig.token, uid);
                openFloatingView(context);
                listener.success(SdkConfig.token, uid);
            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }
        });
    }

    public static void pushRoleInfo(String roleName, String roleId, String roleLevel, String power,
                                    String zoneId, String zoneName, GuestLoginListener listener) {
        // SdkConfig.uid is filled by getUserInfo during login. Called before that,
        // uploadRoleInfo's checks refuse the empty uid through the listener, and no request is
        // sent.
        AccountRequests.uploadRoleInfo(SdkConfig.uid, roleName, roleId, roleLevel, power, zoneId, zoneName, listener);
    }

    public static void startPay(Activity activity, String order, String zoneId, String money, String roleId,
                                String cpOrder, final PayListener listener) {
        // Checks run in order, payment switch first and login second. Each failure goes to
        // listener.error without a request.
        if (!isPaymentEnabled) {
            listener.error("支付未开放");
            return;
        }
        if (TextUtils.isEmpty(SdkConfig.token)) {
            listener.error("请先登录");
            return;
        }
        String time = RequestUtils.getTime();
        Map<String, String> params = new HashMap<>();
        params.put("appid", SdkConfig.appId);
        params.put("order", order);
        params.put("cp_order", cpOrder);
        params.put("serverid", zoneId);
        params.put("money", money);
        params.put("charid", roleId);
        params.put("time", time);
        // The sign is md5 over appId, order, money, roleId, time and payKey, concatenated in that
        // order; cp_order and serverid are sent but not signed. For example, app 1001, order o1,
        // money 6, role r-1 and time 100 sign 1001o16r-1100 followed by the pay key.
        params.put("sign", RequestUtils.md5(SdkConfig.appId + order + money + roleId + time + SdkConfig.payKey));
        String encode = RequestUtils.aesEcb(JSONObject.toJSONString(params));
        // The token travels as a separate argument next to the encrypted body.
        RetrofitFactory.createApiService().postEncrypted(UrlConstants.PAY_PATH, encode, SdkConfig.token)
                .enqueue(new Callback<Code<String>>() {
                    @Override
                    public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                        // Only code 1 counts as success, and the server message becomes the
                        // success text.
                        if (response.body() == null) {
                            listener.error("支付失败");
                        } else if (response.body().code == 1) {
                            listener.success(response.body().message);
                        } else {
                            listener.error(response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<String>> call, Throwable t) {
                        listener.error(t.getLocalizedMessage());
                    }
                });
    }

    // 切换账号
    public static void setChangeAmountListener(LogoutListener listener) {
        // Replaces any earlier listener. It is read only when menu item 0 is chosen.
        changeAmountListener = listener;
    }

    // 注销账号
    public static void LogoffAmount(GuestLoginListener listener) {
        // Only stores the listener for menu item 1; nothing is sent here.
        logoffListener = listener;
    }

    public static void openFloatingView(final Activity activity) {
        // The click listener is installed only once and is bound to the activity of that first
        // call. Later calls keep it and only ask the manager to show the ball if needed.
        if (FloatBallManager.clickListener == null) {
            FloatBallManager.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAccountMenu(activity);
                }
            });
        }
        FloatBallManager.showIfNeeded(activity);
    }

    private static void showAccountMenu(Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"切换账号", "注销账号"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either choice ends the session first by clearing the token and
                        // dismissing the ball, even when no listener is registered for that item.
                        SdkConfig.token = "";
                        FloatBallManager.dismiss();
                        if (which == 0 && changeAmountListener != null) {
                            changeAmountListener.success();
                        } else if (which == 1 && logoffListener != null) {
                            logoffListener.success();
                        }
                    }
                })
                .show();
    }

    // 云端消息
    public static void onHMYMessage(MessageInfo messageInfo) {
        // Shows the message text as a long toast on the activity stored by init.
        ToastUtils.showL(context, messageInfo.message);
    }
}
