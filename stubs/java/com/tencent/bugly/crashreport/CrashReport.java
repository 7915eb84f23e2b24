/*
 * Plain stand-in for the Bugly crash reporting service (not served by a registry; the service is not
 * rebuilt): crashes are not reported anywhere, they stay with the system's own handler.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
