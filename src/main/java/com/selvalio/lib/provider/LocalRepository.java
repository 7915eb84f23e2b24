/*
 * Holds a process-wide context and a lazily opened DataHelper, and clears local data by running a
 * subclass hook and then emptying a table. Context must be called before any method that reaches
 * the helper.
 */
package com.selvalio.lib.provider;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.selvalio.core.util.L;
import com.selvalio.lib.dbaccess.MarkerRecordDao;

import java.sql.SQLException;

/**
 * 本地存储库，提供数据持久化能力
 *
 */
public abstract class LocalRepository {

    protected static Context mContext;

    private static DataHelper mDataHelper;

    /**
     * Context初始化
     *
     * @param context
     */
    public static void Context(Context context) {
        mContext = context;
    }

    /**
     * 初始化数据获取帮助类
     */
    private static DataHelper getDataHelper() {
        // The helper is obtained once and cached in the static field for all later calls.
        if (mDataHelper == null) {
            // The app's helper class is named by the open_helper_classname string resource.
            mDataHelper = (DataHelper) OpenHelperManager.getHelper(mContext);
        }

        return mDataHelper;
    }

    /**
     * 清空本地私有数据,子类实现
     */
    private boolean clearPrivateDate() {
        // The subclass hook runs first and is not undone if clearing the table then fails.
        clientClearPrivateDate();

        try {
            getDataHelper().clearTable(MarkerRecordDao.class);
            return true;
        } catch (SQLException e) {
            L.e("clearPrivateDate error");
            // The SQLException is logged without detail and reported only as false.
            return false;
        }
    }

    /**
     * 清空所有本地数据
     */
    public boolean clearAllDate() {
        return clearPrivateDate();
    }

    protected abstract void clientClearPrivateDate();
}
