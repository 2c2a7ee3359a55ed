/*
 * Opens a support chat through the mqqwpa: URI scheme. When no app on the device handles that URI,
 * it copies the number to the clipboard instead and shows a toast.
 */
package com.tellerel.sdk2.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;

public class CustomServiceUtil {


    public static void contactQQ(Context cxt, String value) {
        // 打开QQ聊天，失败时复制QQ号
        try {
            // The value is appended as is, without URL encoding.
            String chatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + value;
            // startActivity throws when nothing resolves the intent, and that exception is what
            // sends control to the clipboard fallback.
            cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chatUrl)));
        } catch (Exception e) {
            CustomServiceUtil.setClipboard(cxt, value);
            ToastUtils.showL(cxt, "已复制客服QQ号，打开QQ即可添加");
        }


    }

    public static void setClipboard(Context context, String content) {
        // Uses the content clipboard API on Honeycomb and later, and the older text clipboard
        // below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", content);
            clipboard.setPrimaryClip(clip);
        } else {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
        }
    }

}
