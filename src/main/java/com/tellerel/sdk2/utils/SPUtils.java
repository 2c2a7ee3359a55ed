/*
 * Wraps one private preferences file named kyzh_sdk for string reads and writes. The constants are
 * the keys stored in it.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储
 */
public class SPUtils {
    public static final String KYZH_VERSION = "kyzh_version";
    public static final String KYZH_APPNAME = "kyzh_appname";
    public static final String HMY_ACCESS_KEY_ID = "hmy_access_key_id";

    private final SharedPreferences sp;

    public SPUtils(Context context) {
        sp = context.getSharedPreferences("kyzh_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value from memory.
        sp.edit().putString(key, value).apply();
    }
}
