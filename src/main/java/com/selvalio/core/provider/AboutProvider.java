/*
 * Reads the app's versionName from the package manager through a context stored by context(), and
 * returns it either as is or after a prefix.
 */
package com.selvalio.core.provider;

import android.content.Context;
import android.content.pm.PackageManager;

public class AboutProvider {
  private static Context mContext;

  public static void context(Context context) {
    mContext = context;
  }

  /**
   * 获取版本信息（请求头 X-CLIENT-VER）
   */
  public static String getVersionInfo() {
    return getVersionName();
  }

  /**
   * 获取版本名称
   * @param prefix 版本名称前缀
   */
  public static String getAppVersionName(String prefix) {
    return prefix + getVersionName();
  }

  /**
   * 读取清单中的 versionName，没有时为空串
   */
  private static String getVersionName() {
    try {
      // context() must have been called first, or mContext is null. Flags 0 ask only for basic
      // package info. A missing versionName or an unknown package both give "", so
      // getAppVersionName("v") then returns just "v".
      String versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
      return versionName == null ? "" : versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }
}
