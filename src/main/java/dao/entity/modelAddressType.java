package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of an address type (table address_type), the reference filter of ReferencesAddress.
 */
@Entity(tableName = "address_type")
public class modelAddressType {

    /**
     * This is the primary key. Saving a second row with the same id conflicts with it instead of
     * adding a duplicate type.
     */
    @PrimaryKey
    @NonNull
    private String id;

    private String title;

    public modelAddressType() {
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
}
