/*
 * Static client-identity helpers: getDeviceID makes a new random UUID string on each call, and
 * getClientType returns the fixed text android.
 */
package com.selvalio.core.provider;

import android.content.Context;

import java.util.UUID;

public class DeviceInfoProvider {
  private static Context mContext;

  public static void context(Context context) {
    mContext = context;
  }

  /**
   * 获取设备ID
   */
  public static String getDeviceID() {
    return UUID.randomUUID().toString();
  }

  /**
   * 获取客户端类型
   */
  public static String getClientType() {
    return "android";
  }
}
