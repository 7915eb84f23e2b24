/*
 * Logs request results and failures and shows them to the user through ViewUtil.showMessage.
 * HttpUtil.request passes its results through checkResult and its exceptions through
 * handleException.
 */
package com.selvalio.core.util;

import android.util.Log;

import com.selvalio.core.dto.RPCMessage;

import java.lang.reflect.UndeclaredThrowableException;

/**
 * 服务数据辅助工具
 *
 */
public abstract class ServiceUtil {
    private static final String TAG = ServiceUtil.class.getName();

    /**
     * 检查服务是否已被初始化,若服务为null，则会提示用户并返回false;
     *
     */
    public static boolean checkService(Object service) {
        // Returns false and asks the user to log in again when service is null.
        if (service == null) {
            Log.e(TAG, "未获取到服务！");
            ViewUtil.showMessage("服务未注册，请重新登陆");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 记录请求异常并提示用户
     *
     */
    public static void handleException(String tag, Exception e) {
        // Same as the three-argument form with toast set to true.
        handleException(tag, e, true);
    }

    /**
     * 记录请求异常，toast为true时提示用户
     *
     */
    public static void handleException(String tag, Exception e, boolean toast) {
        // An UndeclaredThrowableException is reported as a network failure and any other exception
        // as an unknown error; tag only goes into the log text.
        if (e instanceof UndeclaredThrowableException) {
            Log.e(TAG, "网络连接异常，请稍后重试：" + tag, e);
            if (toast) {
                ViewUtil.showMessage("网络连接异常，请稍后重试");
            }
        } else {
            Log.e(TAG, "未知错误：" + tag, e);
            if (toast) {
                ViewUtil.showMessage("未知错误");
            }
        }
    }

    /**
     * 检查请求执行结果是否合法
     *
     */
    public static <T extends RPCMessage> T checkResult(T result) {
        // Same as the two-argument form with toast set to true.
        return checkResult(result, true);
    }

    /**
     * 检查请求执行结果是否合法
     *
     */
    public static <T extends RPCMessage> T checkResult(T result, boolean toast) {
        // Never changes or replaces result. Null is logged as no data. A result whose isSuccess is
        // false is logged with its message, and that message is toasted only when it is non-empty.
        if (result == null) {
            Log.e(TAG, "请求返回结果为空");
            if (toast) {
                ViewUtil.showMessage("未请求到数据，请稍后重试");
            }
        } else {
            if (!result.isSuccess()) {
                Log.e(TAG, "请求返回结果错误：" + result.getMessage() + "\nresult="+result);
                if (toast && !BaseUtil.isEmpty(result.getMessage())) {
                    ViewUtil.showMessage(result.getMessage());
                }
            }
        }
        return result;
    }
}
