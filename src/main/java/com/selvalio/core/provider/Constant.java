package com.selvalio.core.provider;

/**
 * 常量
 */
public class Constant {
  // 动态权限请求值
  public static final int SDK_PERMISSION_REQUEST = 1;
}
