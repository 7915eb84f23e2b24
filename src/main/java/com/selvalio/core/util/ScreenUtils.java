/*
 * Reads the screen size from the resources' display metrics, and the status bar height from the
 * platform's status_bar_height dimension.
 */
package com.selvalio.core.util;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    /**
     * 获取屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取状态栏高度(px)
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the platform defines no such dimension, and this method
        // then returns 0. getDimensionPixelSize rounds the value to whole pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
