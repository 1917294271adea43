package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of a law or law category (table rules). The clause text is kept in the column
 * "rulesText" that the term search reads; catId is the id of the parent category.
 */
@Entity(tableName = "rules")
public class modelRules {

    @PrimaryKey
    @NonNull
    private String id;

    /**
     * Categories and laws share this table and key space. catId holds the id of another row here.
     */
    private String catId;
    private String title;

    /**
     * Searches must name rulesText. Changing this annotation renames the column, which breaks the
     * term search and needs a schema migration.
     */
    @ColumnInfo(name = "rulesText")
    private String clause_description;

    public modelRules() {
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

    public String getClause_description() {
        return clause_description;
    }

    public void setClause_description(String clause_description) {
        this.clause_description = clause_description;
    }
}
