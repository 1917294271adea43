package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of a job guide or its category (table job). The item's id is kept in the column "code";
 * catId is the id of its parent category, 0 at the root.
 */
@Entity(tableName = "job")
public class modelJob {

    /**
     * The key column is named "code", not id. SQL in queries must use that name.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "code")
    private String id;

    /**
     * Categories and job guides live in the same table. catId points at another row's code here,
     * and both kinds share one key space.
     */
    private String catId;
    private String title;
    private String clause_description;
    private String clause_content;

    public modelJob() {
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

    public String getClause_content() {
        return clause_content;
    }

    public void setClause_content(String clause_content) {
        this.clause_content = clause_content;
    }
}
