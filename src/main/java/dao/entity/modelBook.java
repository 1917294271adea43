/*
 * Holds one book row for Room: a text id as the key, plus the display name, image and file name,
 * each read and written through a plain getter and setter.
 */
package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of a book (table book); file is the book's file name under files/book.
 */
@Entity(tableName = "book")
public class modelBook {

    /**
     * The key column is NOT NULL, so a book cannot be inserted until its id is set.
     */
    @PrimaryKey
    @NonNull
    private String id;

    /**
     * These columns take the field names, so renaming a field renames its column and changes the
     * table's schema.
     */
    private String name;
    private String image;
    private String file;

    public modelBook() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
