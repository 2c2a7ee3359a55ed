/*
 * Sends account, news, gift, coupon, payment-history, binding, password, real-name and role-upload
 * requests to a backend through Retrofit. Each request is a static method that enqueues an
 * asynchronous call and passes the result to a caller's listener, a toast, a dialog or the
 * activity. Calls read shared state from SdkConfig (token, appId, gameToken, appKey), and two of
 * them write it back: realNameVerified after verification and uid after getUserInfo. Responses
 * come wrapped in Code or Codes, where code 1 means success and any other code carries a server
 * message. Form data is serialized with fastjson, encrypted with RequestUtils.aesEcb and sent
 * through postEncrypted, while encrypted response strings are decoded with aesEcbDecode before
 * parsing.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tellerel.sdk2.beans.BallInfo;
import com.tellerel.sdk2.beans.Code;
import com.tellerel.sdk2.beans.Codes;
import com.tellerel.sdk2.beans.Coupon;
import com.tellerel.sdk2.beans.Gift;
import com.tellerel.sdk2.beans.NewsListItem;
import com.tellerel.sdk2.beans.PayHistory;
import com.tellerel.sdk2.beans.SdkDialogInfo;
import com.tellerel.sdk2.beans.Service;
import com.tellerel.sdk2.beans.UserInfo;
import com.tellerel.sdk2.listener.BallListener;
import com.tellerel.sdk2.listener.EmptyListener;
import com.tellerel.sdk2.listener.GiftListAdapter;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.ListCouponAdapter;
import com.tellerel.sdk2.listener.NewListener;
import com.tellerel.sdk2.listener.NewsListener;
import com.tellerel.sdk2.listener.PayHistoryListener;
import com.tellerel.sdk2.listener.SdkDialogInfoListener;
import com.tellerel.sdk2.listener.ServiceListener;
import com.tellerel.sdk2.listener.StringListener;
import com.tellerel.sdk2.listener.UserInfoListener;
import com.tellerel.sdk2.utils.DialogUtils;
import com.tellerel.sdk2.utils.RequestUtils;
import com.tellerel.sdk2.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import config.SdkConfig;
import network.RetrofitFactory;
import network.UrlConstants;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A holder of static request helpers with no instance state. createApiService() is called again
 * for every request, so nothing here is reused between calls.
 */
public class AccountRequests {
    /**
     * Fetches one page of news for the current appId and token. On code 1 the listener receives
     * the current page p, the last page max_p and that page's items, so a caller can compare p
     * with max_p before asking for page + 1. No loading dialog is started or dismissed here.
     */
    public static void getNewsList(Activity activity, int page, NewsListener listener) {
        RetrofitFactory.createApiService().getNewsList(UrlConstants.NEWS_PATH, SdkConfig.appId, page, SdkConfig.token)
                .enqueue(new Callback<Code<NewsListItem>>() {
                    @Override
                    public void onResponse(Call<Code<NewsListItem>> call, Response<Code<NewsListItem>> response) {
                        // Retrofit leaves body() null for non-2xx responses, so an HTTP error ends
                        // here with a fixed toast. The listener is not called on this path, so a
                        // caller waiting for data gets no callback.
                        if (response.body() == null) {
                            ToastUtils.showL(activity, "获取数据失败");
                            return;
                        }
                        if (response.body().code == 1) {
                            // Every field is read from data, so a code-1 envelope must carry a
                            // non-null data object.
                            listener.listener(response.body().data.p, response.body().data.max_p, response.body().data.list);
                        } else {
                            ToastUtils.showL(activity, response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<NewsListItem>> call, Throwable t) {
                        // onFailure covers transport errors and failures while converting the
                        // response. The throwable's text is shown with a null listener, so closing
                        // the dialog triggers nothing further.
                        DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                    }
                });
    }

    /**
     * Uses the same paged pattern as getNewsList, but the listener also receives num and money
     * from the PayHistory data, along with p, max_p and the list. In this call token is passed
     * before appId, the reverse of getNewsList, so keep that order if the service signature
     * changes.
     */
    public static void getPayHistory(Activity activity, int page, PayHistoryListener listener) {
        RetrofitFactory.createApiService().getPayHistory(UrlConstants.PAY_PATH, SdkConfig.token, SdkConfig.appId, page)
                .enqueue(new Callback<Code<PayHistory>>() {
                    @Override
                    public void onResponse(Call<Code<PayHistory>> call, Response<Code<PayHistory>> response) {
                        if (response.body() == null) {
                            ToastUtils.showL(activity, "获取数据失败");
                            return;
                        }
                        if (response.body().code == 1) {
                            listener.payHistory(response.body().data.num, response.body().data.money, response.body().data.p, response.body().data.max_p, response.body().data.list);
                        } else {
                            ToastUtils.showL(activity, response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<PayHistory>> call, Throwable t) {
                        DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                    }
                });
    }

    /**
     * Loads ball info for the current token with the fixed argument 100 and hands the decrypted
     * BallInfo to the one-argument listener.ball. The screen is closed when the data can't be
     * loaded.
     */
    public static void getBallInfo(Activity activity, BallListener listener) {
        RetrofitFactory.createApiService().getBallInfo(UrlConstants.USER_PATH, SdkConfig.token, 100)
                .enqueue(new Callback<Code<String>>() {
                    @Override
                    public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                        // This method never starts a loading dialog itself, yet every response
                        // dismisses one, so a loading dialog the caller opened before this call is
                        // closed here. onFailure does not dismiss it.
                        DialogUtils.dismissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showL(activity, "加载失败,请重新进入");
                            // With no body there is nothing to show, so the activity is finished
                            // right after the toast.
                            activity.finish();
                            return;
                        }
                        if (response.body().code == 1) {
                            // data is an encrypted string: it is decrypted first and the plain
                            // JSON is then parsed into BallInfo. No exception handling surrounds
                            // the parse, unlike the fallback variant further down.
                            String decode = RequestUtils.aesEcbDecode(response.body().data);
                            listener.ball(JSONObject.parseObject(decode, BallInfo.class));
                        } else {
                            ToastUtils.showL(activity, response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<String>> call, Throwable t) {
                        // The activity is finished only when the exception dialog calls back
                        // notice on this EmptyListener, not as soon as the failure arrives.
                        DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), new EmptyListener() {
                            @Override
                            public void notice() {
                                activity.finish();
                            }
                        });
                    }
                });
    }

    /**
     * Requests the app's gift list behind a loading dialog that both callbacks dismiss. On a
     * non-success code the adapter gets null before the toast appears, so getListGift must accept
     * a null list. A null body, by contrast, produces only a toast and no adapter call.
     */
    public static void getGiftList(Activity activity, GiftListAdapter listAdapter) {
        DialogUtils.loadingStart(activity, "正在获取礼包,请稍后...");
        RetrofitFactory.createApiService().getGiftList(UrlConstants.LB_PATH, SdkConfig.appId, SdkConfig.token)
                .enqueue(new Callback<Codes<Gift>>() {
            @Override
            public void onResponse(Call<Codes<Gift>> call, Response<Codes<Gift>> response) {
                DialogUtils.dismissLoadingDialog();
                if (response.body() == null) {
                    ToastUtils.showL(activity, "获取数据失败");
                    return;
                }
                if (response.body().code == 1) {
                    listAdapter.getListGift(response.body().data);
                } else {
                    listAdapter.getListGift(null);
                    ToastUtils.showL(activity, response.body().message);
                }
            }

            @Override
            public void onFailure(Call<Codes<Gift>> call, Throwable t) {
                DialogUtils.dismissLoadingDialog();
                DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
            }
        });
    }

    /**
     * Fetches the Service record for the current token and passes it to listener.getService on
     * code 1. No loading dialog is involved, and failures surface only as a toast or an exception
     * dialog.
     */
    public static void getService(Activity activity, ServiceListener listener) {
        RetrofitFactory.createApiService().getService(UrlConstants.CONTACT_PATH, SdkConfig.token)
                .enqueue(new Callback<Code<Service>>() {
                    @Override
                    public void onResponse(Call<Code<Service>> call, Response<Code<Service>> response) {
                        if (response.body() == null) {
                            ToastUtils.showL(activity, "获取数据失败");
                            return;
                        }
                        if (response.body().code == 1) {
                            listener.getService(response.body().data);
                        } else {
                            ToastUtils.showL(activity, response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<Service>> call, Throwable t) {
                        DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                    }
                });
    }

    /**
     * showLoading is a boxed Boolean unboxed by the if, so passing null throws a
     * NullPointerException. Both callbacks call dismissLoadingDialog whatever showLoading was. So
     * with false, they still dismiss the dialog DialogUtils holds.
     */
    public static void getCouponList(Activity activity, Boolean showLoading, ListCouponAdapter couponAdapter) {
        if (showLoading) {
            DialogUtils.loadingStart(activity, "正在查询代金券,请稍后...");
        }
        RetrofitFactory.createApiService().getCouponList(UrlConstants.COUPON_PATH, SdkConfig.token, SdkConfig.appId)
                .enqueue(new Callback<Codes<Coupon>>() {
                    @Override
                    public void onResponse(Call<Codes<Coupon>> call, Response<Codes<Coupon>> response) {
                        DialogUtils.dismissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showL(activity, "获取数据失败");
                            return;
                        }
                        if (response.body().code == 1) {
                            // The coupon list from the Codes envelope is passed to the adapter
                            // only on code 1. Other codes give a toast and leave the adapter
                            // untouched.
                            couponAdapter.getCouponList(response.body().data);
                        } else {
                            ToastUtils.showL(activity, response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Codes<Coupon>> call, Throwable t) {
                        DialogUtils.dismissLoadingDialog();
                        DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                    }
                });
    }

    /**
     * Claims the gift identified by gameid for the current token. On success the returned data
     * string goes straight into the gift dialog, so this method takes no listener and the caller
     * is not told of the outcome.
     */
    public static void receiveGift(Activity activity, String gameid) {
        DialogUtils.loadingStart(activity, "正在获取礼包,请稍后...");
        RetrofitFactory.createApiService().receiveGift(UrlConstants.GET_LB_PATH, SdkConfig.token, gameid)
                .enqueue(new Callback<Code<String>>() {
                    @Override
                    public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                        DialogUtils.dismissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showL(activity, "获取数据失败");
                            return;
                        }
                        if (response.body().code == 1) {
                            // data is shown as it arrives; no decryption is applied here, unlike
                            // the ball and user-info responses.
                            DialogUtils.showGiftDialog(activity, response.body().data);
                        } else {
                            ToastUtils.showL(activity, response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<String>> call, Throwable t) {
                        DialogUtils.dismissLoadingDialog();
                        DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                    }
                });
    }

    /**
     * Claims the coupon for gameid, with appId as the last argument. Success calls
     * listener.notice() with no data, so anything the caller shows afterwards has to be fetched
     * separately.
     */
    public static void receiveCoupon(Activity activity, String gameid, EmptyListener listener) {
        DialogUtils.loadingStart(activity, "正在领取代金券,请稍后...");
        RetrofitFactory.createApiService().receiveCoupon(UrlConstants.GET_COUPON_PATH, SdkConfig.token, gameid, SdkConfig.appId)
                .enqueue(new Callback<Code<String>>() {
                    @Override
                    public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                        DialogUtils.dismissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showL(activity, "获取数据失败");
                            return;
                        }
                        if (response.body().code == 1) {
                            listener.notice();
                        } else {
                            ToastUtils.showL(activity, response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<String>> call, Throwable t) {
                        DialogUtils.dismissLoadingDialog();
                        DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                    }
                });
    }

    /**
     * Fetches a single news item by newsId. The envelope carries NewsListItem.News rather than the
     * paged wrapper used by getNewsList.
     */
    public static void getNews(Activity activity, String newsId, NewListener listener) {
        RetrofitFactory.createApiService().getNews(UrlConstants.NEWS_INFO_PATH, newsId, SdkConfig.token)
                .enqueue(new Callback<Code<NewsListItem.News>>() {
                    @Override
                    public void onResponse(Call<Code<NewsListItem.News>> call, Response<Code<NewsListItem.News>> response) {
                        if (response.body() == null) {
                            ToastUtils.showL(activity, "获取数据失败");
                            return;
                        }
                        if (response.body().code == 1) {
                            listener.getNew(response.body().data);
                        } else {
                            ToastUtils.showL(activity, response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<NewsListItem.News>> call, Throwable t) {
                        DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                    }
                });
    }

    /**
     * Requests an email verification code for username behind a loading dialog. On code 1 the data
     * string is passed to listener.token. A null body gives a short failure toast, and a transport
     * failure opens the exception dialog.
     */
    public static void sendEmailCode(Activity activity, String username, StringListener listener) {
        DialogUtils.loadingStart(activity, "正在发送邮箱验证码......");
        RetrofitFactory.createApiService().sendEmailCode(UrlConstants.EMAIL_CODE_PATH, username, SdkConfig.token)
                .enqueue(new Callback<Code<String>>() {
                    @Override
                    public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                        DialogUtils.dismissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showL(activity, "发送失败");
                            return;
                        }
                        // The server message is toasted before the code check, so the user sees it
                        // on both success and rejection.
                        ToastUtils.showL(activity, response.body().message);
                        if (response.body().code == 1) {
                            listener.token(response.body().data);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<String>> call, Throwable t) {
                        DialogUtils.dismissLoadingDialog();
                        DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                    }
                });
    }

    /**
     * Validates before any network work and stops at the first failed check with one toast: empty
     * name, then empty idCard, then idCard shorter than 18 characters. A 15-character idCard, for
     * example, hits the third branch, while 18 or more characters are sent. name and idCard must
     * be non-null because isEmpty is called on them directly.
     */
    public static void verifyRealName(final Activity activity, String name, String idCard, EmptyListener listener) {
        if (name.isEmpty()) {
            ToastUtils.showL(activity, "姓名不能为空");
        } else if (idCard.isEmpty()) {
            ToastUtils.showL(activity, "身份证号不能为空");
        } else if (idCard.length() < 18) {
            ToastUtils.showL(activity, "身份证号格式不对");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("name", name);
            params.put("idcard", idCard);
            // The map is turned into a JSON string with the keys name and idcard. The whole string
            // is encrypted and posted as one value together with the token.
            String encode = RequestUtils.aesEcb(JSONObject.toJSONString(params));
            RetrofitFactory.createApiService().postEncrypted(UrlConstants.ID_CARD_PATH, encode, SdkConfig.token)
                    .enqueue(new Callback<Code<String>>() {
                        @Override
                        public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                            if (response.body() == null) {
                                ToastUtils.showL(activity, "实名认证失败,请稍后重试");
                                return;
                            }
                            ToastUtils.showL(activity, response.body().message);
                            if (response.body().code == 1) {
                                // The global flag is set before the listener runs, so listener
                                // code already sees realNameVerified as true.
                                SdkConfig.realNameVerified = true;
                                listener.notice();
                            }
                        }

                        @Override
                        public void onFailure(Call<Code<String>> call, Throwable t) {
                            DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                        }
                    });
        }
    }

    /**
     * email and verify_code share one emptiness check and one toast, and session_id is checked on
     * its own. The email travels under the "phone" key, alongside "code" and "sessionid", in the
     * encrypted payload sent to BIND_EMAIL_PATH.
     */
    public static void bindEmail(final Activity activity, String email, String verify_code, String session_id, EmptyListener listener) {
        if (email.isEmpty() || verify_code.isEmpty()) {
            ToastUtils.showL(activity, "手机号不能为空");
        } else if (session_id.isEmpty()) {
            ToastUtils.showL(activity, "请先获取验证码");
        } else {
            DialogUtils.loadingStart(activity, "正在绑定邮箱......");
            Map<String, String> params = new HashMap<>();
            params.put("phone", email);
            params.put("code", verify_code);
            params.put("sessionid", session_id);
            String encode = RequestUtils.aesEcb(JSONObject.toJSONString(params));
            RetrofitFactory.createApiService().postEncrypted(UrlConstants.BIND_EMAIL_PATH, encode, SdkConfig.token)
                    .enqueue(new Callback<Code<String>>() {
                        @Override
                        public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                            DialogUtils.dismissLoadingDialog();
                            if (response.body() == null) {
                                ToastUtils.showL(activity, "发送失败");
                                return;
                            }
                            ToastUtils.showL(activity, response.body().message);
                            if (response.body().code == 1) {
                                listener.notice();
                            }
                        }

                        @Override
                        public void onFailure(Call<Code<String>> call, Throwable t) {
                            DialogUtils.dismissLoadingDialog();
                            DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                        }
                    });
        }
    }

    /**
     * Checks username, newPwd, verify_code and session_id in that order, and the first empty one
     * produces its toast with nothing sent. This request goes through retrievePassword with only
     * the encrypted payload; no token is passed.
     */
    public static void changePassword(final Activity activity, String username, String newPwd, String verify_code, String session_id) {
        if (username.isEmpty()) {
            ToastUtils.showL(activity, "手机号不能为空");
        } else if (newPwd.isEmpty()) {
            ToastUtils.showL(activity, "密码不能为空");
        } else if (verify_code.isEmpty()) {
            ToastUtils.showL(activity, "验证码不能为空");
        } else if (session_id.isEmpty()) {
            ToastUtils.showL(activity, "请先获取验证码");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", username);
            params.put("passwd", newPwd);
            params.put("code", verify_code);
            params.put("sessionid", session_id);
            // One time value must appear both in params and in the signed string. Calling
            // getTime() a second time for either could give two different values.
            String time = RequestUtils.getTime();
            params.put("time", time);
            // sign is the MD5 of username + newPwd + session_id + verify_code + time + a fixed
            // suffix, in exactly that order. Reordering the parts or changing any field changes
            // the digest.
            params.put("sign", RequestUtils.md5(username + newPwd + session_id + verify_code + time + "SIGN_SECRET_PLACEHOLDER"));
            // The sign is added to the map before encryption, so it travels inside the encrypted
            // JSON rather than alongside it.
            String encode = RequestUtils.aesEcb(JSONObject.toJSONString(params));
            RetrofitFactory.createApiService().retrievePassword(UrlConstants.RETRIEVE_PATH, encode)
                    .enqueue(new Callback<Code<String>>() {
                        @Override
                        public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                            if (response.body() == null) {
                                ToastUtils.showL(activity, "修改密码失败,请稍后重试");
                                return;
                            }
                            ToastUtils.showL(activity, response.body().message);
                            if (response.body().code == 1) {
                                // On success the activity is closed. There is no listener, so
                                // finishing the screen is the only success signal.
                                activity.finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<Code<String>> call, Throwable t) {
                            DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                        }
                    });
        }
    }

    // Every failure path reports an empty BallInfo with false
    public static void getBallInfoWithFallback(final Context context, final BallListener ballListener) {
        // Uses gameToken instead of token, USER_INFO_PATH and the argument 101, and calls the
        // two-argument listener.ball(info, ok) overload. It shows no toast or dialog and finishes
        // no activity, so the listener's boolean is the only outcome signal.
        RetrofitFactory.createApiService().getBallInfo(UrlConstants.USER_INFO_PATH, SdkConfig.gameToken, 101)
                .enqueue(new Callback<Code<String>>() {
                    @Override
                    public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                        if (response.body() == null) {
                            ballListener.ball(new BallInfo(), false);
                            return;
                        }
                        if (response.body().code == 1) {
                            String decode = RequestUtils.aesEcbDecode(response.body().data);
                            // Only the parse and the listener call are inside the try, and the
                            // decode sits outside it. Because the listener call is inside, an
                            // exception thrown by listener code itself leads to a second call with
                            // an empty BallInfo and false.
                            try {
                                ballListener.ball(JSONObject.parseObject(decode, BallInfo.class), true);
                                return;
                            } catch (Exception e) {
                                ballListener.ball(new BallInfo(), false);
                                return;
                            }
                        }
                        // Reached only when the body is present but code is not 1.
                        ballListener.ball(new BallInfo(), false);
                    }

                    @Override
                    public void onFailure(Call<Code<String>> call, Throwable t) {
                        ballListener.ball(new BallInfo(), false);
                    }
                });
    }

    /**
     * Fire-and-forget: the listener is called only for a non-null body with code 1. Every other
     * outcome, transport failures included, is ignored without notice, so a caller must not wait
     * for a callback.
     */
    public static void getDialogInfo(final SdkDialogInfoListener listener) {
        RetrofitFactory.createApiService().getDialogInfo(UrlConstants.DIALOG_INFO_PATH, SdkConfig.token, SdkConfig.appId)
                .enqueue(new Callback<Code<SdkDialogInfo>>() {
                    @Override
                    public void onResponse(Call<Code<SdkDialogInfo>> call, Response<Code<SdkDialogInfo>> response) {
                        if (response.body() != null && response.body().code == 1) {
                            listener.success(response.body().data);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<SdkDialogInfo>> call, Throwable t) {
                    }
                });
    }

    /**
     * Fetches login user info for the current token with the fixed flag "1". On success it
     * decrypts data, parses UserInfo, stores info.uid in SdkConfig.uid and then calls
     * listener.success, so the global uid is set before listener code runs. Every other path ends
     * in listener.error.
     */
    public static void getUserInfo(final UserInfoListener listener) {
        RetrofitFactory.createApiService().getUserInfo(UrlConstants.USER_LOGIN_PATH, SdkConfig.token, "1")
                .enqueue(new Callback<Code<String>>() {
                    @Override
                    public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                        if (response.body() == null) {
                            listener.error("获取失败");
                            return;
                        }
                        if (response.body().code == 1) {
                            String json = RequestUtils.aesEcbDecode(response.body().data);
                            UserInfo info = JSONObject.parseObject(json, UserInfo.class);
                            SdkConfig.uid = info.uid;
                            listener.success(info.uid);
                        } else {
                            listener.error(response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<String>> call, Throwable t) {
                        // getLocalizedMessage() can return null for a throwable built without a
                        // message, so listener.error must accept null.
                        listener.error(t.getLocalizedMessage());
                    }
                });
    }

    /**
     * Validates uid, roleName, roleId, roleLv, zoneId and zoneName with TextUtils.isEmpty, which
     * treats null as empty, and reports the first missing one to listener.error. power is not
     * checked. Every outcome, validation included, comes back through the listener rather than a
     * toast.
     */
    public static void uploadRoleInfo(String uid, String roleName, String roleId, String roleLv, String power, String zoneId, String zoneName, final GuestLoginListener listener) {
        if (TextUtils.isEmpty(uid)) {
            listener.error("uid不能为空");
        } else if (TextUtils.isEmpty(roleName)) {
            listener.error("角色名不能为空");
        } else if (TextUtils.isEmpty(roleId)) {
            listener.error("角色Id不能为空");
        } else if (TextUtils.isEmpty(roleLv)) {
            listener.error("等级不能为空");
        } else if (TextUtils.isEmpty(zoneId)) {
            listener.error("区服ID不能为空");
        } else if (TextUtils.isEmpty(zoneName)) {
            listener.error("区服名不能为空");
        } else {
            // uid is not put into params; it reaches the request only through the sign.
            Map<String, String> params = new HashMap<>();
            params.put("appid", SdkConfig.appId);
            params.put("role_name", roleName);
            params.put("charid", roleId);
            params.put("level", roleLv);
            params.put("power", power);
            params.put("serverid", zoneId);
            params.put("servername", zoneName);
            // sign = md5(uid + roleId + roleLv + power + appKey). With uid "7", roleId "12",
            // roleLv "30" and power "500", the hashed string is "71230500" followed by appKey. A
            // null power would be concatenated as the text "null".
            params.put("sign", RequestUtils.md5(uid + roleId + roleLv + power + SdkConfig.appKey));
            // The whole map, sign included, is serialized, encrypted and posted with the token in
            // a single call.
            RetrofitFactory.createApiService().postEncrypted(UrlConstants.ROLE_PATH, RequestUtils.aesEcb(JSONObject.toJSONString(params)), SdkConfig.token)
                    .enqueue(new Callback<Code<String>>() {
                        @Override
                        public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                            if (response.body() == null) {
                                listener.error("网络原因,上传失败");
                            } else if (response.body().code == 1) {
                                listener.success();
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
    }

    /**
     * Handles responses the same way as getBallInfo, including closing the caller's loading dialog
     * and finishing the activity on failure. The difference is that it queries USER_INFO_PATH with
     * token and argument 100.
     */
    public static void loadBallInfo(Activity activity, BallListener listener) {
        RetrofitFactory.createApiService().getBallInfo(UrlConstants.USER_INFO_PATH, SdkConfig.token, 100)
                .enqueue(new Callback<Code<String>>() {
                    @Override
                    public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                        DialogUtils.dismissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showL(activity, "加载失败,请重新进入");
                            activity.finish();
                            return;
                        }
                        if (response.body().code == 1) {
                            String decode = RequestUtils.aesEcbDecode(response.body().data);
                            listener.ball(JSONObject.parseObject(decode, BallInfo.class));
                        } else {
                            ToastUtils.showL(activity, response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Code<String>> call, Throwable t) {
                        DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), new EmptyListener() {
                            @Override
                            public void notice() {
                                activity.finish();
                            }
                        });
                    }
                });
    }

    /**
     * Checks phone, verify_code and session_id in order, then posts the encrypted phone, code and
     * sessionid to BIND_MOBILE_PATH behind a loading dialog. On failure this method shows the
     * exception dialog before dismissing the loading dialog, while most methods here dismiss
     * first.
     */
    public static void bindPhone(final Activity activity, String phone, String verify_code, String session_id, EmptyListener listener) {
        if (phone.isEmpty()) {
            ToastUtils.showL(activity, "手机号不能为空");
        } else if (verify_code.isEmpty()) {
            ToastUtils.showL(activity, "验证码不能为空");
        } else if (session_id.isEmpty()) {
            ToastUtils.showL(activity, "请先获取验证码");
        } else {
            DialogUtils.loadingStart(activity, "正在绑定手机号.....");
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("code", verify_code);
            params.put("sessionid", session_id);
            String encode = RequestUtils.aesEcb(JSONObject.toJSONString(params));
            RetrofitFactory.createApiService().postEncrypted(UrlConstants.BIND_MOBILE_PATH, encode, SdkConfig.token)
                    .enqueue(new Callback<Code<String>>() {
                        @Override
                        public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                            DialogUtils.dismissLoadingDialog();
                            if (response.body() == null) {
                                ToastUtils.showL(activity, "绑定手机失败,请稍后重试");
                                return;
                            }
                            ToastUtils.showL(activity, response.body().message);
                            if (response.body().code == 1) {
                                listener.notice();
                            }
                        }

                        @Override
                        public void onFailure(Call<Code<String>> call, Throwable t) {
                            DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                            DialogUtils.dismissLoadingDialog();
                        }
                    });
        }
    }

    /**
     * Only verify_code and session_id are validated; username goes into the "phone" field as
     * given. The encrypted payload is posted to CLEAR_EMAIL_PATH, and success is reported only
     * through listener.notice().
     */
    public static void unbindAccount(Activity activity, String username, String verify_code, String session_id, EmptyListener listener) {
        if (verify_code.isEmpty()) {
            ToastUtils.showL(activity, "验证码不能为空");
        } else if (session_id.isEmpty()) {
            ToastUtils.showL(activity, "请先获取验证码");
        } else {
            DialogUtils.loadingStart(activity, "正在解除绑定......");
            Map<String, String> params = new HashMap<>();
            params.put("phone", username);
            params.put("code", verify_code);
            params.put("sessionid", session_id);
            String encode = RequestUtils.aesEcb(JSONObject.toJSONString(params));
            RetrofitFactory.createApiService().postEncrypted(UrlConstants.CLEAR_EMAIL_PATH, encode, SdkConfig.token)
                    .enqueue(new Callback<Code<String>>() {
                        @Override
                        public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                            DialogUtils.dismissLoadingDialog();
                            if (response.body() == null) {
                                ToastUtils.showL(activity, "解除绑定失败,请稍后重试");
                                return;
                            }
                            ToastUtils.showL(activity, response.body().message);
                            if (response.body().code == 1) {
                                listener.notice();
                            }
                        }

                        @Override
                        public void onFailure(Call<Code<String>> call, Throwable t) {
                            DialogUtils.dismissLoadingDialog();
                            DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                        }
                    });
        }
    }

    /**
     * Same payload shape as unbindAccount, but sent to REMOVE_MOBILE_PATH. phone is not validated,
     * and session_id is checked inside a nested else after verify_code.
     */
    public static void unbindPhone(Activity activity, String phone, String verify_code, String session_id, EmptyListener listener) {
        if (verify_code.isEmpty()) {
            ToastUtils.showL(activity, "验证码不能为空");
        } else {
            if (session_id.isEmpty()) {
                ToastUtils.showL(activity, "请先获取验证码");
            } else {
                DialogUtils.loadingStart(activity, "正在解除绑定.....");
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("code", verify_code);
                params.put("sessionid", session_id);
                String encode = RequestUtils.aesEcb(JSONObject.toJSONString(params));
                RetrofitFactory.createApiService().postEncrypted(UrlConstants.REMOVE_MOBILE_PATH, encode, SdkConfig.token)
                        .enqueue(new Callback<Code<String>>() {
                            @Override
                            public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                                DialogUtils.dismissLoadingDialog();
                                if (response.body() == null) {
                                    ToastUtils.showL(activity, "解除绑定失败,请稍后重试");
                                    return;
                                }
                                ToastUtils.showL(activity, response.body().message);
                                if (response.body().code == 1) {
                                    listener.notice();
                                }
                            }

                            @Override
                            public void onFailure(Call<Code<String>> call, Throwable t) {
                                // As in bindPhone, the exception dialog is shown before the
                                // loading dialog is dismissed.
                                DialogUtils.showExceptionDialog(activity, "UnKnown", t.toString(), null);
                                DialogUtils.dismissLoadingDialog();
                            }
                        });
            }
        }
    }
}
