package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of a blog news item (table news).
 */
@Entity(tableName = "news")
public class modelNews {

    /**
     * This is the server's news id. Re-saving a fetched list with the same ids hits this key
     * instead of adding rows.
     */
    @PrimaryKey
    @NonNull
    private String id;

    /**
     * The empty constructor and a setter for every field let Room rebuild each row from the table.
     */
    private String title;
    // The body (HTML) and the picture's file name under "blog/", shown by the details page of
    // News_Rules.
    private String description;
    private String image;

    public modelNews() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
