/*
 * Shows a long toast with the given text on the given context.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * 长时间显示提示
     */
    public static void showL(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
