package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of a province, county, city or district (table city); parent is the id of the level
 * above, "0" for provinces.
 */
@Entity(tableName = "city")
public class modelCity {

    /**
     * All four levels share this table and key, so ids must be unique across provinces, counties,
     * cities and districts.
     */
    @PrimaryKey
    @NonNull
    private String id;

    /**
     * This is text, not a foreign key. Each level is listed by matching this value against the id
     * chosen one level up.
     */
    private String parent;
    private String title;

    public modelCity() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
