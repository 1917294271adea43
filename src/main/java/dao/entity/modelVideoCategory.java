package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of a video category (table videoCategory). The category's id is kept in the column
 * "code"; category is the id of its parent category, 0 at the root.
 */
@Entity(tableName = "videoCategory")
public class modelVideoCategory {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "code")
    private String id;

    /**
     * Text like the ids; "0" marks a root category.
     */
    private String category;
    private String title;

    public modelVideoCategory() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
