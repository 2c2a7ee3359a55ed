/*
 * Returns SdkConfig.appId, the id that KyzhLib.init stored.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;

import config.SdkConfig;

public class ValueUtils {
    /**
     * 初始化时传入的 appId
     */
    public static String getAppId(Context context) {
        return SdkConfig.appId;
    }
}
