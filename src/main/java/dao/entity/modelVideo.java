package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of a video (table videos). The video's id is kept in the column "code"; catId is the id
 * of its video category; a video with no price is free.
 */
@Entity(tableName = "videos")
public class modelVideo {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "code")
    private String id;

    /**
     * The id of a row in videoCategory, kept as text like the ids it points to.
     */
    private String catId;
    private String title;
    private String desc;
    private String image;
    /**
     * Text, not a number, so an absent price (null) can mark a free video.
     */
    private String price;
    private String file;

    public modelVideo() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
