/*
 * Holds one online consultation row for Room: status, creation time, question and subject as text.
 * Unlike the other request rows, it has no update time, answer or file lists, so no list converter
 * is involved.
 */
package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of the user's online consultation requests (table onc), as the server's onc_list sends
 * them.
 */
@Entity(tableName = "onc")
public class modelONC {

    /**
     * NOT NULL text key. A row whose id is already stored addresses that same row.
     */
    @PrimaryKey
    @NonNull
    private String id;

    private String status;
    private String created_at;
    private String question;
    private String subject;

    public modelONC() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
