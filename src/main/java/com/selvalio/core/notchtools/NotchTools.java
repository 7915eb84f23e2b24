/*
 * Lays an activity's content out behind a transparent status bar, and on Android P and later into
 * the display-cutout area along the short edges. It then reports through OnNotchCallBack how far
 * the content must move down: the status bar height from ScreenUtils, wrapped in a NotchProperty.
 */
package com.selvalio.core.notchtools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvalio.core.notchtools.core.NotchProperty;
import com.selvalio.core.notchtools.core.OnNotchCallBack;
import com.selvalio.core.util.ScreenUtils;

/**
 * 全屏/刘海屏适配工具
 */
public class NotchTools {
    private static NotchTools mFullScreenTools;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call; the class keeps no other state.
     */
    public static NotchTools getFullScreenTools() {
        if (mFullScreenTools == null) {
            mFullScreenTools = new NotchTools();
        }
        return mFullScreenTools;
    }

    /**
     * 在Activity的onCreate中调用：内容延伸到状态栏（及刘海区域）下，并回调内容需要下移的高度
     */
    public void fullScreenUseStatusForActivityOnCreate(Activity activity, OnNotchCallBack notchCallBack) {
        Window window = activity.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed before setStatusBarColor takes effect. The
        // layout flags let content begin at the top of the screen while the bar stays visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // layoutInDisplayCutoutMode exists only from API 28, hence the guard; older devices skip
        // it but still get the callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
        // 刘海区域位于状态栏内，内容下移状态栏高度即可
        notchCallBack.onNotchPropertyCallback(new NotchProperty(ScreenUtils.getStatusHeight(activity)));
    }
}
