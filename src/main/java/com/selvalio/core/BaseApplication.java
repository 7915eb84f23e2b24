/*
 * Keeps an ordered list of open activities, newest last, and at startup hands the application to
 * several helpers and installs an HTTP client. Activities must be added and removed by whoever
 * owns them. The close methods then finish activities from the newest back, removing each from the
 * list as they go.
 */
package com.selvalio.core;

import android.app.Activity;

import androidx.multidex.MultiDexApplication;

import com.selvalio.core.provider.AboutProvider;
import com.selvalio.core.provider.DeviceInfoProvider;
import com.selvalio.core.util.Settings;
import com.selvalio.core.util.ViewUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends MultiDexApplication {
    /**
     * 集合
     */
    private final List<Activity> mActivities = new ArrayList<>();

    /**
     * 添加Acivity到集合
     *
     * @param activity 要添加的Activity
     */
    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * 从集合中移除一个Activity
     *
     * @param activity 要移除的Acitivity
     */
    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void closeAllActivity() {
        // Finishes from the top of the stack down. Removing each activity right after finishing it
        // stops the loop from finishing the same one twice, and ends the loop once the list is
        // empty.
        while (!mActivities.isEmpty()) {
            Activity activity = lastActivity();
            activity.finish();
            removeActivity(activity);
        }
    }

    /**
     * 关闭到指定Activity
     */
    public void closeToActivity(Class<?> cls) {
        while (!mActivities.isEmpty()) {
            Activity activity = lastActivity();
            // Matches the exact class only, so a subclass of cls does not stop the loop. If no
            // tracked activity matches, every tracked activity is finished.
            if (activity.getClass() == cls) {
                break;
            }
            activity.finish();
            removeActivity(activity);
        }
    }

    /**
     * Needs at least one tracked activity: on an empty list lastActivity asks for index -1 and the
     * get call throws.
     */
    public boolean checkTopActivity(Class<?> cls) {
        Activity activity = lastActivity();
        return activity.getClass() == cls;
    }

    /**
     * 最后一个Activity
     */
    private Activity lastActivity() {
        int index = mActivities.size() - 1;
        return mActivities.get(index);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ViewUtil.context(this);
        Settings.context(this);
        DeviceInfoProvider.context(this);
        AboutProvider.context(this);
        // All three timeouts are set to one hour, and the client is handed to OkHttpUtils so its
        // request helpers share it.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(1, TimeUnit.HOURS)
                .readTimeout(1, TimeUnit.HOURS)
                .writeTimeout(1, TimeUnit.HOURS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }
}
