/*
 * Base for the app's ORMLite SQLite helper: each lifecycle callback the framework makes (create,
 * upgrade, close) is forwarded to an abstract client hook that a subclass fills in, so schema work
 * lives in the subclass. clearTable adds a hook that runs before a table's rows are deleted.
 */
package com.selvalio.lib.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库抽象父类
 *
 * @类名: DataHelper
 */
public abstract class DataHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DataHelper.class.getName();




    public DataHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }


    /**
     * @see com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase, com.j256.ormlite.support.ConnectionSource)
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // No tables are created here; the subclass hook must create every table it needs.
        clientCreate(db, connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // oldVersion and newVersion are passed through unchanged from the base helper to the subclass.
        clientOnUpgrade(db, connectionSource, oldVersion, newVersion);
    }

    /*
     * @see com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#close()
     */
    @Override
    public void close() {
        // The base helper is closed first, so clientClose runs after the connection is released.
        super.close();

        clientClose();
    }


    public void clearTable(Class<?> entityClass) throws SQLException {
        // The hook runs before the rows are removed; if it throws SQLException the table is left
        // untouched and the exception reaches the caller.
        clientClearTable(entityClass);
        TableUtils.clearTable(getConnectionSource(), entityClass);
    }


    /**
     * 子类进行创建
     *
     * @param db               db
     * @param connectionSource connectionSource
     */
    protected abstract void clientCreate(SQLiteDatabase db, ConnectionSource connectionSource);

    protected abstract void clientOnUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion);

    protected abstract void clientClose();

    protected abstract void clientClearTable(Class<?> entityClass) throws SQLException;
}
