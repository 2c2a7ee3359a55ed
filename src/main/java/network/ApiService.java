/*
 * Declares the Retrofit endpoints the SDK calls. Each method returns a Call that does nothing
 * until executed or enqueued, and Gson converts the response body to the declared type. Every
 * method except login takes its target through @Url, which Retrofit resolves against the base URL,
 * while login uses a fixed relative path. All arguments travel as URL query parameters even on
 * POST, and Retrofit leaves out a query parameter whose value is null.
 */
package network;

import com.tellerel.sdk2.beans.AccountLogin;
import com.tellerel.sdk2.beans.Author;
import com.tellerel.sdk2.beans.Code;
import com.tellerel.sdk2.beans.Codes;
import com.tellerel.sdk2.beans.Coupon;
import com.tellerel.sdk2.beans.Gift;
import com.tellerel.sdk2.beans.HMYAccessKeyInfo;
import com.tellerel.sdk2.beans.NewsListItem;
import com.tellerel.sdk2.beans.PayHistory;
import com.tellerel.sdk2.beans.PhoneCode;
import com.tellerel.sdk2.beans.SdkDialogInfo;
import com.tellerel.sdk2.beans.Service;
import com.tellerel.sdk2.beans.UpDataBean;
import com.tellerel.sdk2.beans.Wallet;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    //登陆
    @POST("api/login.php")
    Call<Author> login(@Query("author") String s);

    //取HMY ID
    @POST
    Call<Code<HMYAccessKeyInfo>> getHmyAccessKey(@Url String url, @Query("value") String value);

    /**
     * The tag is sent as an int.
     */
    @POST
    Call<Code<String>> getBallInfo(@Url String url, @Query("token") String token, @Query("tag") int tag);

    //获取新闻列表
    @POST
    Call<Code<NewsListItem>> getNewsList(@Url String url, @Query("appid") String appID, @Query("p") int page, @Query("token") String token);

    //优惠券列表
    @POST
    Call<Codes<Coupon>> getCouponList(@Url String url, @Query("token") String token, @Query("appid") String appid);

    //消费记录
    @POST
    Call<Code<PayHistory>> getPayHistory(@Url String url, @Query("token") String token, @Query("appid") String appid, @Query("p") int p);

    /**
     * Sends the coupon id together with token and app id; the reply is only a string payload
     * inside Code.
     */
    @POST
    Call<Code<String>> receiveCoupon(@Url String url, @Query("token") String token, @Query("id") String id, @Query("appid") String appId);

    /**
     * type goes as an int query parameter; time and sign are passed through as the caller's
     * strings, with nothing computed here.
     */
    @POST
    Call<Code<String>> verifyPhoneCode(@Url String url, @Query("phone") String phone, @Query("phoneCode") String phoneCode, @Query("time") String time, @Query("type") int type, @Query("sign") String sign);

    //找回密码
    @POST
    Call<Code<String>> retrievePassword(@Url String url, @Query("value") String value);

    //发送邮箱验证码
    @POST
    Call<Code<String>> sendEmailCode(@Url String url, @Query("email") String email, @Query("token") String token);

    //检查游戏更新
    @GET
    Call<UpDataBean> checkUpdate(@Url String url, @Query("appid") String appid, @Query("member_id") String member_id, @Query("version") String version);

    /**
     * Takes the same single value parameter as getHmyAccessKey and retrievePassword, but the reply
     * is parsed as AccountLogin.
     */
    @POST
    Call<Code<AccountLogin>> loginByValue(@Url String url, @Query("value") String value);

    //获取对话框弹窗
    @POST
    Call<Code<SdkDialogInfo>> getDialogInfo(@Url String url, @Query("token") String token, @Query("appId") String appId);

    //获取客服信息
    @POST
    Call<Code<Service>> getService(@Url String url, @Query("token") String token);

    /**
     * Unlike receiveCoupon, no app id is sent.
     */
    @POST
    Call<Code<String>> receiveGift(@Url String url, @Query("token") String token, @Query("id") String id);

    //获取手机区号表
    @GET
    Call<Codes<PhoneCode>> getPhoneCodes(@Url String url, @Query("token") String token);

    //获取礼包列表
    @POST
    Call<Codes<Gift>> getGiftList(@Url String url, @Query("appid") String appid, @Query("token") String token);

    /**
     * Sends value and token as query parameters and returns the reply as a string payload.
     */
    @POST
    Call<Code<String>> postEncrypted(@Url String url, @Query("value") String value, @Query("token") String token);

    /**
     * type is a string here, unlike the int type of verifyPhoneCode.
     */
    @POST
    Call<Code<String>> getUserInfo(@Url String url, @Query("token") String token, @Query("type") String type);

    //获取钱包
    @POST
    Call<Code<Wallet>> getWallet(@Url String url, @Query("token") String token, @Query("appid") String appId);

    //获取新闻详情
    @POST
    Call<Code<NewsListItem.News>> getNews(@Url String url, @Query("id") String id,@Query("token") String token);


}
