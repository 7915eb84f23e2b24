/*
 * ORMLite helper for the local database that holds the district and fly-scene tables. DataHelper
 * calls its client hooks on create, upgrade, clear and close. The two getters look up each DAO
 * once and then return the cached one.
 */
package cn.selvalio.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.selvalio.dbaccess.DistrictDao;
import cn.selvalio.dbaccess.FlySceneDao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selvalio.lib.provider.DataHelper;

import java.sql.SQLException;

public class PersonDataHelper extends DataHelper {
    private static final String DATABASE_NAME = "U-Cloud-Person.db";
    /**
     * Raising this number makes clientOnUpgrade drop both tables, losing their rows.
     */
    private static final int DATABASE_VERSION = 4;
    private final static String TAG = PersonDataHelper.class.getName();

    private Dao<DistrictDao, String> districtDaos = null;
    private Dao<FlySceneDao, String> flySceneDaos = null;

    public PersonDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    protected void clientClearTable(Class<?> clazz) throws SQLException {
        TableUtils.clearTable(getConnectionSource(), clazz);
    }

    @Override
    protected void clientCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DistrictDao.class);
            TableUtils.createTable(connectionSource, FlySceneDao.class);
        } catch (SQLException e) {
            Log.e(TAG, "创建数据库失败", e);
        }
    }

    @Override
    protected void clientOnUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Any version change drops both tables, ignoring errors if they are missing, then
            // calls onCreate with the same database and connection source; rows are not migrated.
            TableUtils.dropTable(connectionSource, DistrictDao.class, true);
            TableUtils.dropTable(connectionSource, FlySceneDao.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "更新数据库失败", e);
        }
    }

    @Override
    protected void clientClose() {
        // Resets only the district DAO cache, so getDistrictDaos looks it up again.
        districtDaos = null;
    }

    /**
     * Looks up the DAO on the first call and returns the cached one afterwards.
     */
    public Dao<DistrictDao, String> getDistrictDaos() throws SQLException {
        if (districtDaos == null) {
            districtDaos = getDao(DistrictDao.class);
        }
        return districtDaos;
    }

    public Dao<FlySceneDao, String> getFlySceneDaos() throws SQLException {
        if (flySceneDaos == null) {
            flySceneDaos = getDao(FlySceneDao.class);
        }
        return flySceneDaos;
    }

}
