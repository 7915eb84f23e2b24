package com.selvalio.lib.dbaccess;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row per marker, keyed by the UAV serial number, with the marker's data stored as a JSON
 * string in the json column.
 */
@DatabaseTable(tableName = "marker_record")
public class MarkerRecordDao {
    /**
     * id = true makes sn the primary key, so each sn has at most one row.
     */
    @DatabaseField(id = true, columnName = "sn")
    private String sn;

    @DatabaseField(columnName = "json")
    private String json;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads.
     */
    public MarkerRecordDao() {

    }

}
