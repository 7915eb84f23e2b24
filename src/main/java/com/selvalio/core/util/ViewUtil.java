/*
 * View helpers, plus a toast helper that relies on an application context stored by context().
 * context() must run before showMessage, or the Toast gets a null context.
 */
package com.selvalio.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 界面工具类
 */
public class ViewUtil {
    private static Context mContext;

    /**
     * 保存应用上下文，用于显示提示信息
     */
    public static void context(Context context) {
        // Keeping the application context instead of the given one keeps this static field from
        // holding on to an activity after it is destroyed.
        mContext = context.getApplicationContext();
    }

    /**
     * 查找子控件
     */
    public static <T extends View> T getView(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * 获取控件文本（不为null）
     */
    public static String getViewText(TextView textView) {
        // Surrounding whitespace is removed, so "  ab " gives "ab".
        return textView.getText().toString().trim();
    }

    /**
     * 显示提示信息，可在任意线程调用
     */
    public static void showMessage(final String message) {
        // Posting to the main looper lets worker threads call this. The toast appears later, not
        // before the method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 打开界面
     */
    public static void showActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 关闭界面
     */
    public static void closeActivity(Context context) {
        // Contexts that are not activities are ignored, so passing an application context does
        // nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
