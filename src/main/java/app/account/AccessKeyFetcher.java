/*
 * Requests an access key, stores it in SdkConfig and through SPUtils, and uses it to create the
 * message SDK instance. The request parameters are the time, the app id and a sign over both. They
 * are serialised to JSON, encrypted with RequestUtils.aesEcb and sent asynchronously, so the
 * method returns before any response arrives. On success, if the message SDK reports it is running
 * in the cloud, the code installs a message handler. It then reads the SDK's config string to
 * apply a payment switch and an optional automatic login that fills SdkConfig's session fields.
 * Failures surface only as toasts.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONValidator;
import com.cloudplay.messagesdk.MessageHandler;
import com.cloudplay.messagesdk.MessageSDK;
import com.cloudplay.messagesdk.entity.MessageInfo;
import com.tellerel.sdk2.beans.Code;
import com.tellerel.sdk2.beans.HMYAccessKeyInfo;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.utils.RequestUtils;
import com.tellerel.sdk2.utils.SPUtils;
import com.tellerel.sdk2.utils.ToastUtils;
import com.tellerel.sdk2.utils.ValueUtils;

import java.util.HashMap;
import java.util.Map;

import config.SdkConfig;
import network.RetrofitFactory;
import network.UrlConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccessKeyFetcher {

    /**
     * The context must be an Activity whenever the config enables auto login, because the callback
     * casts it to open the floating view.
     */
    public static void fetchAccessKey(Context context) {
        Map<String, Object> map = new HashMap<>();
        // The same timestamp goes into both the time field and the sign, so the sign from
        // getHttpSign covers exactly the time that is sent.
        String time = RequestUtils.getTime();
        map.put("time", time);
        map.put("app_id", ValueUtils.getAppId(context));
        map.put("sign", RequestUtils.getHttpSign(ValueUtils.getAppId(context), time));

        // The whole map becomes one encrypted param value, so the server receives no plain fields.
        String param = RequestUtils.aesEcb(JSONObject.toJSONString(map));
        RetrofitFactory.createApiService().getHmyAccessKey(UrlConstants.HMY_ACCESS_KEY_PATH, param).enqueue(new Callback<Code<HMYAccessKeyInfo>>() {
            @Override
            public void onResponse(Call<Code<HMYAccessKeyInfo>> call, Response<Code<HMYAccessKeyInfo>> response) {
                // An empty body, as Retrofit gives for a non-2xx status, ends silently: no toast,
                // no key stored.
                if (response.body() == null) {
                    return;
                }
                Code<HMYAccessKeyInfo> res = response.body();
                // Code 1 is the only success value; any other code shows the server's message.
                if (res.code == 1) {
                    SPUtils sp = new SPUtils(context);
                    // The key is stored and persisted even when empty; only the message SDK
                    // creation below is guarded by the emptiness check.
                    SdkConfig.hmyAccessKey = res.data.hmy_access_key_id;
                    sp.putString(SPUtils.HMY_ACCESS_KEY_ID, SdkConfig.hmyAccessKey);
                    // 初始化消息SDK
                    if (!TextUtils.isEmpty(SdkConfig.hmyAccessKey)) {
                        KyzhLib.messageSDK = MessageSDK.getInstance(context.getPackageName(), SdkConfig.hmyAccessKey);
                    }
                    // If the key was empty, messageSDK keeps whatever instance it already held, so
                    // processing continues only when some instance exists and reports running in
                    // the cloud.
                    if (KyzhLib.messageSDK == null || !KyzhLib.messageSDK.isRunningCloud()) {
                        return;
                    }

                    // Incoming messages are forwarded to KyzhLib.onHMYMessage; the handler is set
                    // before the config is read.
                    KyzhLib.messageSDK.setMessageHandler(new MessageHandler() {
                        @Override
                        public void onReceiveMessage(MessageInfo messageInfo) {
                            KyzhLib.onHMYMessage(messageInfo);
                        }
                    });
                    final String configInfo = KyzhLib.messageSDK.getConfigInfo();
                    // The config must be non-empty, valid JSON before it is parsed; otherwise
                    // payment and login state are left as they were.
                    if (!TextUtils.isEmpty(configInfo)) {
                        boolean valid = JSONValidator.from(configInfo).validate();//判断字符串是否是Json格式
                        if (valid) {
                            JSONObject config = JSON.parseObject(configInfo);
                            if (config != null) {
                                // 支付是否打开
                                if (config.getBoolean("payment_enabled") != null && !config.getBoolean("payment_enabled")) {
                                    // This is reached only when payment_enabled is present and
                                    // false. A missing key leaves the flag unchanged, and this
                                    // code never sets it back to true.
                                    KyzhLib.isPaymentEnabled = false;
                                }
                                // Cleared before the auto_login check so an earlier session's
                                // login info does not survive a config without auto login.
                                KyzhLib.loginInfo = null;
                                // 云账号
                                if (config.getBoolean("auto_login") != null && config.getBoolean("auto_login")) {
                                    // login_info is decrypted with aesEcbDecode and must again be
                                    // non-empty, valid JSON before any session field is written.
                                    KyzhLib.loginInfo = RequestUtils.aesEcbDecode(config.getString("login_info"));
                                    // 检查JSON
                                    if(!TextUtils.isEmpty(KyzhLib.loginInfo)) {
                                        boolean validJson = JSONValidator.from(KyzhLib.loginInfo).validate();//判断字符串是否是Json格式
                                        if (validJson) {
                                            JSONObject result = JSONObject.parseObject(KyzhLib.loginInfo);
                                            if (result != null) {
                                                // gameToken mirrors token, and idcardVerify is true
                                                // only for the exact string "1".
                                                SdkConfig.token =  result.getString("token");
                                                SdkConfig.loginUid = result.getString("login_uid");
                                                SdkConfig.idcardVerify = result.getString("idcard_verify").equals("1");
                                                SdkConfig.username =  result.getString("username");
                                                SdkConfig.gameToken = SdkConfig.token;
                                                // The floating view opens and the success toast
                                                // shows only after every session field has been set.
                                                KyzhLib.openFloatingView((Activity) context);
                                                ToastUtils.showL(context,"登录成功");
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showL(context, res.message);
                }

            }

            @Override
            public void onFailure(Call<Code<HMYAccessKeyInfo>> call, Throwable t) {
                // Network failures show a fixed retry message and change no state.
                ToastUtils.showL(context, "发生网络错误，请检查网络环境后重试！");
            }
        });
    }
}
