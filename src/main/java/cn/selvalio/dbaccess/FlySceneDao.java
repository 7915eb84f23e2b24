package cn.selvalio.dbaccess;

import cn.selvalio.basic.dto.FlySceneDTO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selvalio.core.provider.JsonProvider;

/**
 * One row per fly scene, keyed by code, with the whole DTO stored as a JSON string in the json
 * column.
 */
@DatabaseTable(tableName = "fly_scene")
public class FlySceneDao {
    @DatabaseField(id = true, columnName = "code")
    private String code;

    @DatabaseField(columnName = "json")
    private String json;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows read out of the table.
     */
    public FlySceneDao() {

    }

    /**
     * The code is stored in its own column as well as in the JSON, because that column is the
     * table's id.
     */
    public FlySceneDao(FlySceneDTO flySceneDTO) {
        code = flySceneDTO.getCode();
        json = JsonProvider.toJson(flySceneDTO);
    }

    @Override
    public String toString() {
        return json;
    }

}
