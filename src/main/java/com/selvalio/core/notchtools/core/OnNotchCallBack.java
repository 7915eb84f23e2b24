/*
 * NotchTools calls it once, before returning, with the offset for the activity.
 */
package com.selvalio.core.notchtools.core;

/**
 * 刘海屏属性回调
 */
public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
