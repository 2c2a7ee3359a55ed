/*
 * Builds the ApiService: a new OkHttp client whose interceptor adds an imei header from
 * getDeviceId, and a Retrofit instance on SdkConfig.BASE_URL with a Gson converter. getDeviceId
 * reads KyzhSdk.Kyzhcontext, so that context must be set before a service is created.
 * createSslSocketFactory separately gives a TLS socket factory using the platform's default key
 * and trust managers.
 */
package network;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tellerel.sdk2.init.KyzhSdk;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import config.SdkConfig;

public class RetrofitFactory {

    public static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {}
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {}
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
    /**
     * Each call builds a new client and Retrofit instance; the header value is computed once here
     * and stays fixed for that client.
     */
    public static ApiService createApiService() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("imei", getDeviceId(KyzhSdk.Kyzhcontext));
        // 使用系统默认的证书与主机名校验
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(headers))
                .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(SdkConfig.BASE_URL).client(client).addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(ApiService.class);
    }

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Each term is one digit, a field's length mod 10, so a BRAND of 6 characters adds '6'.
        // With the two-character prefix the string is always 15 characters and depends only on
        // build properties.
        String buildInfo =
                "35" +
                        Build.BOARD.length()%10 +
                        Build.BRAND.length()%10 +
                        Build.CPU_ABI.length()%10 +
                        Build.DEVICE.length()%10 +
                        Build.DISPLAY.length()%10 +
                        Build.HOST.length()%10 +
                        Build.ID.length()%10 +
                        Build.MANUFACTURER.length()%10 +
                        Build.MODEL.length()%10 +
                        Build.PRODUCT.length()%10 +
                        Build.TAGS.length()%10 +
                        Build.TYPE.length()%10 +
                        Build.USER.length()%10;
        // Without an ANDROID_ID, devices whose build digits match get the same UUID.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "PsuedoID";
        }
        // Each int hash is widened to long, so a negative hash fills the upper 32 bits of its half
        // with ones; the same inputs always give the same UUID string.
        return new UUID(buildInfo.hashCode(), androidId.hashCode()).toString();
    }



    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // null 表示使用系统默认的信任管理器
            sc.init(null, null,
                    new SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

}
