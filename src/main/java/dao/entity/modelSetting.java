package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A server setting (table settings): name is the setting's key, kept in the column "key".
 */
@Entity(tableName = "settings")
public class modelSetting {

    /**
     * One row per key. Saving a setting again with the same name hits this key, so a name never
     * appears twice.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "key")
    private String name;

    private String value;

    public modelSetting() {
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
