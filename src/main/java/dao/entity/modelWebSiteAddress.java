/*
 * Room entity for one legal website in table webSiteAddress: a required text id plus a name, a
 * description and the website text, each a nullable string.
 */
package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of a legal website (table webSiteAddress).
 */
@Entity(tableName = "webSiteAddress")
public class modelWebSiteAddress {

    /**
     * The constructor leaves this null, so it must be set before the row is stored, since the key
     * column is NOT NULL.
     */
    @PrimaryKey
    @NonNull
    private String id;

    private String name;
    private String description;
    private String website;

    public modelWebSiteAddress() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
