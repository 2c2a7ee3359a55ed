/*
 * Static helpers used across the SDK. Device identifiers come from the telephony service, with
 * ANDROID_ID as the fallback. md5 produces the hex digest that getNewUrl uses to sign URLs with a
 * device id. Package lookups decide whether onSuccessLogin fetches popup info and shows the newbie
 * gift dialog, and that step depends on KyzhLib.context having been set beforehand.
 */
package com.tellerel.sdk2.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tellerel.sdk2.beans.SdkDialogInfo;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.SdkDialogInfoListener;

import app.account.AccountRequests;

import java.security.MessageDigest;

public class Util {

    /**
     * Returns the telephony device id, or an empty string when the service is absent or the call
     * throws, for example when the phone-state permission is missing.
     */
    public static String getDeviceId(Context cxt) {
        TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null) {
            try {
                return tm.getDeviceId();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取IMEI设备号
     */
    public static String getIMEIDeviceId(Context cxt) {
        String imei;
        // Below Android 10, with READ_PHONE_STATE granted and a non-null device id, the IMEI is
        // returned: getImei on Android 8 and later, getDeviceId before that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing permission returns an empty string straight away instead of falling back
            // to ANDROID_ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_GRANTED != cxt
                    .checkSelfPermission(Manifest.permission.READ_PHONE_STATE))
                return "";
            // A null device id falls through to the ANDROID_ID lookup below.
            if (tm.getDeviceId() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei();
                } else {
                    imei = tm.getDeviceId();
                }
                return imei;
            }
        }

        //android 10及以上或无法获取IMEI时使用ANDROID_ID
        imei = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
        return imei;
    }

    /**
     * 计算字符串的md5（小写十六进制）
     */
    public static String md5(String string) {
        try {
            // Null is hashed as the empty string. Any failure returns an empty string.
            if (string == null) {
                string = "";
            }

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] bytes = md5.digest(string.getBytes());
            StringBuilder result = new StringBuilder();

            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255, which prints as "ff".
                // A byte of 10 prints as "a" and is padded to "0a", so a successful digest is
                // always 32 hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = String.format("0%s", temp);
                }
                result.append(temp);
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取附带设备id和hash的新格式url
     *
     * @param url  原url
     * @param cpDid 设备id
     */
    public static String getNewUrl(String url, String cpDid) {
        // Adds _did and hash only when gid is non-empty, cpDid is non-empty and _did is absent.
        // For gid=5 and cpDid=abc, it appends &_did=abc&hash=md5("5:abc:" plus the fixed salt).
        Uri uri = Uri.parse(url);
        String gid = uri.getQueryParameter("gid") == null ? "" : uri.getQueryParameter("gid");
        String newUrl = url;
        if (!gid.equals("") && !cpDid.equals("")) {
            if (TextUtils.isEmpty(uri.getQueryParameter("_did"))) {
                // Joining with "&" works because a non-empty gid means the URL already has a query
                // string.
                newUrl = String.format("%s&_did=%s&hash=%s", url, cpDid, md5(String.format("%s:%s:%s", gid, cpDid, "HASH_SALT_PLACEHOLDER")));
            }

            return newUrl;
        } else {
            return url;
        }
    }

    public static boolean isADuoInstalled(Context context) {
        return isAppInstalled(context, "com.aduo.adyxw.android");
    }

    /**
     * 检查包是否存在
     *
     * @param packageName 包名称
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // leaves packageInfo null and the result false.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static void onSuccessLogin(String access_token,String device_number){
        // Skips the popup when KyzhLib.context is unset or the fixed package is installed.
        // Otherwise it fetches dialog info asynchronously and shows the newbie gift dialog only
        // when the info is non-null and showDialog is true.
        if (KyzhLib.context != null && !isADuoInstalled(KyzhLib.context)) {
            AccountRequests.getDialogInfo(new SdkDialogInfoListener() {
                @Override
                public void success(SdkDialogInfo info) {
                    if (info!=null && info.showDialog) {
                        DialogUtils.showNewbieGiftDialog(info);
                    }
                }
            });
        }
    }

    /**
     * 使用系统自带的浏览器，打开网页，参数为网址
     */
    public static void openInOsBrowser(Context context,String url){

        // Any exception from startActivity, such as when no app handles the URL, propagates to the
        // caller.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

}
