/*
 * Static wrapper over android.util.Log: each method writes only while the public isDebug flag is
 * true, the one-argument forms use a fixed tag, and the two-argument forms use the caller's tag.
 */
package com.selvalio.core.util;

import android.util.Log;

public class L {
    /**
     * Throwing here stops instantiation, even through reflection.
     */
    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    // 是否需要打印日志
    public static boolean isDebug = true;
    /**
     * Tag used by the one-argument methods.
     */
    private static final String TAG = "u-cloud-android";

    // 下面四个是默认tag的函数
    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    // 下面是传入自定义tag的函数
    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, msg);
    }

}
