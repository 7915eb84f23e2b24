/*
 * Maps one row of the ORMLite "district" table. The adcode column is the primary key, and the json
 * column holds the whole DistrictDTO serialized by JsonProvider. A row is built from a DTO through
 * the second constructor and read back as raw JSON through getJson or toString.
 */
package cn.selvalio.dbaccess;

import cn.selvalio.basic.dto.DistrictDTO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selvalio.core.provider.JsonProvider;

@DatabaseTable(tableName = "district")
public class DistrictDao {
    @DatabaseField(id = true, columnName = "adcode")
    private String adcode;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @DatabaseField(columnName = "json")
    private String json;

    /**
     * ORMLite needs this no-argument constructor to create the objects it fills from query
     * results.
     */
    public DistrictDao() {

    }

    public DistrictDao(DistrictDTO districtDTO) {
        adcode = districtDTO.getAdcode();
        json = JsonProvider.toJson(districtDTO);
    }

    @Override
    public String toString() {
        return json;
    }

}
