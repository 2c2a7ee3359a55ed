/*
 * Static Context field; KyzhLib.init stores the same activity it keeps in KyzhLib.context.
 */
package com.tellerel.sdk2.init;

import android.content.Context;

/**
 * 网络请求使用的上下文, 由 KyzhLib.init 设置
 */
public class KyzhSdk {
    public static Context Kyzhcontext;
}
