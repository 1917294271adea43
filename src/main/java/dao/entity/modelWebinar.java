/*
 * Room entity for one webinar in table webinar, keyed by the required text id. Title, date and url
 * are nullable strings, kept as given.
 */
package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;

/**
 * Room row of a webinar (table webinar); file holds the names of its slide images.
 */
@Entity(tableName = "webinar")
public class modelWebinar {

    @PrimaryKey
    @NonNull
    private String id;

    private String title;
    private String date;
    private String url;
    /**
     * Room stores a list column only through a type converter registered on the database.
     */
    private ArrayList<String> file;

    public modelWebinar() {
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the held list itself, so a caller that changes it also changes this row object.
     */
    public ArrayList<String> getFile() {
        return file;
    }

    public void setFile(ArrayList<String> file) {
        this.file = file;
    }
}
