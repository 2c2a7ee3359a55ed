/*
 * Holds the SDK start-up checks: it reads the installed app's version code, compares it and the
 * app name with stored values to decide whether a custom H5 URL applies, and verifies an author
 * code. checkUpdate and verifyAuthor both report asynchronously through listeners. checkUpdate
 * persists the version and app name through SPUtils so later runs compare against them.
 * verifyAuthor either completes at once with fixed values when localMode is set, or asks a
 * separate server and copies its answer into SdkConfig.
 */
package app.account;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tellerel.sdk2.beans.Author;
import com.tellerel.sdk2.beans.UpDataBean;
import com.tellerel.sdk2.listener.BooleanListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.utils.DialogUtils;
import com.tellerel.sdk2.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import config.SdkConfig;
import network.ApiService;
import network.RetrofitFactory;
import network.UrlConstants;

public class SdkInitializer {
    /**
     * When true, verifyAuthor skips the network and always reports success.
     */
    public static boolean localMode = true;
    // 定制webviewurl
    public static String h5Url = "";

    /**
     * 版本号
     */
    public static String getVersionCode(Context context) {
        // This stays empty if the package cannot be found, so callers must accept an empty string.
        String versionCode = "";
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // API 28 and later expose the long version code; older releases use the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = pkgInfo.getLongVersionCode() + "";
            } else {
                versionCode = pkgInfo.versionCode + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;

    }

    // 检测更新
    public static void checkUpdate(final Context context, final InitListener listener) {
        final String version = getVersionCode(context);
        final SPUtils sp = new SPUtils(context);
        // The version stored by the previous run is sent to the server, not the current one.
        String oldVersion = sp.getString(SPUtils.KYZH_VERSION, "");
        RetrofitFactory.createApiService().checkUpdate(UrlConstants.GAME_IS_UPDATE_PATH, SdkConfig.appId, SdkConfig.channelId, oldVersion).enqueue(new Callback<UpDataBean>() {
            @Override
            public void onResponse(Call<UpDataBean> call, Response<UpDataBean> response) {
                // Every path except an app-name mismatch ends in listener.error(), including an
                // empty body and a network failure.
                if (response.body() == null) {
                    listener.error();
                    return;
                }
                //先存储版本
                if (TextUtils.isEmpty(oldVersion)) {
                    // On the first run the version is only recorded.
                    sp.putString(SPUtils.KYZH_VERSION, version);
                } else {
                    //进行了更新
                    if (!TextUtils.equals(version, oldVersion)) {
                        // After a version change the stored app name is cleared, so the step below
                        // stores the server's name afresh instead of comparing.
                        sp.putString(SPUtils.KYZH_APPNAME, "");
                        sp.putString(SPUtils.KYZH_VERSION, version);
                    }
                }

                // Example: with stored name "A" and server name "B", h5Url becomes aurl_h5 and
                // success fires. With no stored name, the server's name is saved and error fires.
                // With matching names, error fires.
                String oldAppName = sp.getString(SPUtils.KYZH_APPNAME, "");
                if (TextUtils.isEmpty(oldAppName)) {
                    sp.putString(SPUtils.KYZH_APPNAME, response.body().app_name);
                } else if (!TextUtils.equals(oldAppName, response.body().app_name)) {
                    // 开启用app_name替代
                    h5Url = response.body().aurl_h5;
                    // This is the only success path, and it means the custom H5 URL has been set.
                    listener.success();
                    return;
                }
                listener.error();
            }

            @Override
            public void onFailure(Call<UpDataBean> call, Throwable t) {
                listener.error();
            }
        });
    }

    // 校验作者作者码
    public static void verifyAuthor(BooleanListener listener) {
        if (localMode) {
            // Local mode sets a fixed package and dismisses the loading dialog synchronously,
            // before the method returns.
            SdkConfig.androidPackage = "com.aduo.adyxw.android";
            DialogUtils.dismissLoadingDialog();
            listener.result(true);
        } else {
            // A dedicated client with 60-second connect, read and write timeouts is built on every
            // call, separate from RetrofitFactory.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://author.sample.example/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofit.create(ApiService.class).login(SdkConfig.authorCode).enqueue(new Callback<Author>() {
                @Override
                public void onResponse(Call<Author> call, Response<Author> response) {
                    // The loading dialog is dismissed on every outcome, before the listener runs.
                    DialogUtils.dismissLoadingDialog();
                    if (response.body() == null) {
                        listener.result(false);
                    } else {
                        Author author = response.body();
                        // Only code 1 copies url and app_android into SdkConfig; any other code
                        // leaves them unchanged.
                        if (author.code == 1) {
                            SdkConfig.downloadUrl = author.url;
                            SdkConfig.androidPackage = author.app_android;
                            listener.result(true);
                        } else {
                            listener.result(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Author> call, Throwable t) {
                    DialogUtils.dismissLoadingDialog();
                    listener.result(false);
                }
            });
        }
    }
}
