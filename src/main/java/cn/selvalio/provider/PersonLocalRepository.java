/*
 * Stores and reads district and fly-scene records through PersonDataHelper. Context must be called
 * before any other method, because the helper is obtained from OpenHelperManager with mContext on
 * first use and then cached. Writes wrap each DTO in its DAO row type and call createOrUpdate.
 * Reads turn each row back into a DTO by parsing the row's toString output as JSON with
 * JsonProvider.
 */
package cn.selvalio.provider;

import android.content.Context;

import cn.selvalio.basic.dto.DistrictDTO;
import cn.selvalio.basic.dto.FlySceneDTO;
import cn.selvalio.dbaccess.DistrictDao;
import cn.selvalio.dbaccess.FlySceneDao;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.selvalio.core.provider.JsonProvider;
import com.selvalio.core.util.L;
import com.selvalio.lib.provider.LocalRepository;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PersonLocalRepository extends LocalRepository {
    protected static Context mContext;

    public static void Context(Context context) {
        mContext = context;
    }

    private static PersonDataHelper mPersonDataHelper;

    /**
     * The helper is fetched on first use and kept for later calls.
     */
    private static PersonDataHelper getDataHelper() {
        if (mPersonDataHelper == null) {
            mPersonDataHelper = OpenHelperManager.getHelper(mContext, PersonDataHelper.class);
        }
        return mPersonDataHelper;
    }

    private static Dao<DistrictDao, String> getDistrictDao() throws SQLException {
        return getDataHelper().getDistrictDaos();
    }

    private static Dao<FlySceneDao, String> getFlySceneDao() throws SQLException {
        return getDataHelper().getFlySceneDaos();
    }

    /**
     * A null list gives false and an empty list gives true. Rows are written one at a time, so an
     * exception stops the loop with the earlier rows already saved and returns false.
     */
    public static boolean flySceneCreatOrUpdate(List<FlySceneDTO> flyScenes) {
        if (flyScenes == null) {
            return false;
        }
        try {
            for (FlySceneDTO flyScene : flyScenes) {
                FlySceneDao flySceneDao = new FlySceneDao(flyScene);
                getFlySceneDao().createOrUpdate(flySceneDao);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * code is the row id. Returns null when no row matches, on an SQL error, or when the row text
     * does not convert.
     */
    public static FlySceneDTO getFlySceneDTOByCode(String code) {
        FlySceneDTO flyScene;
        try {
            FlySceneDao flySceneDao = getFlySceneDao().queryForId(code);
            if (flySceneDao == null) {
                return null;
            }
            flyScene = JsonProvider.toObject(flySceneDao.toString(), FlySceneDTO.class);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        if (flyScene == null) {
            return null;
        }
        return flyScene;
    }

    /**
     * An empty table gives null rather than an empty list, and so does an SQL error.
     */
    public static List<FlySceneDTO> getFlySceneList() {
        try {
            List<FlySceneDao> flySceneDAOList = getFlySceneDao().queryForAll();
            if (flySceneDAOList == null || flySceneDAOList.size() == 0) {
                return null;
            }
            List<FlySceneDTO> flySceneDTOList = new ArrayList<>();
            for (FlySceneDao flySceneDao : flySceneDAOList) {
                FlySceneDTO flySceneDTO = JsonProvider.toObject(flySceneDao.toString(), FlySceneDTO.class);
                flySceneDTOList.add(flySceneDTO);
            }
            return flySceneDTOList;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean districtCreatOrUpdate(List<DistrictDTO> districts) {
        if (districts == null) {
            return false;
        }
        try {
            for (DistrictDTO districtDTO : districts) {
                DistrictDao districtDao = new DistrictDao(districtDTO);
                getDistrictDao().createOrUpdate(districtDao);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns null on an empty table or on any exception, including conversion failures, after
     * logging.
     */
    public static List<DistrictDTO> getDistrictDTO() {
        List<DistrictDTO> districts;
        try {
            List<DistrictDao> districtDaos = getDistrictDao().queryForAll();
            if (districtDaos == null || districtDaos.size() == 0) {
                return null;
            }
            districts = new ArrayList<>();
            for (DistrictDao districtDao : districtDaos) {
                DistrictDTO districtDTO = JsonProvider.toObject(districtDao.toString(), DistrictDTO.class);
                districts.add(districtDTO);
            }
        } catch (Exception e) {
            L.e("获取城市列表失败");
            return null;
        }
        return districts;
    }

    /**
     * Clears nothing, so district and fly-scene data are left in place.
     */
    @Override
    protected void clientClearPrivateDate() {

    }
}
