package com.selvalio.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统功能工具类
 */
public class FunctionUtil {

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String number) {
        // ACTION_CALL dials immediately and needs the CALL_PHONE permission; without it,
        // startActivity throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
