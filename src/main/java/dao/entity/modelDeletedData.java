/*
 * Pairs a table name with the id of a row in that table, so a list can leave that row out. The
 * composed key allows only one marker per pair.
 */
package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Marker of a request the user hid from a list (table deleted_data); id is table_name + "_" +
 * external_id.
 */
@Entity(tableName = "deleted_data")
public class modelDeletedData {

    @PrimaryKey
    @NonNull
    private String id;

    /**
     * Queries must use the column names tableName and deletedCode, not the field names. For
     * example, table "cmp" with id "42" gives the key "cmp_42".
     */
    @ColumnInfo(name = "tableName")
    private String table_name;

    @ColumnInfo(name = "deletedCode")
    private String external_id;

    public modelDeletedData() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getExternal_id() {
        return external_id;
    }

    public void setExternal_id(String external_id) {
        this.external_id = external_id;
    }
}
