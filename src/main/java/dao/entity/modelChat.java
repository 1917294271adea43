/*
 * Holds one chat message row for Room. Messages of one conversation share chatCode, while each
 * message has its own id as the key.
 */
package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A chat message of a consultation or a tracked file (table chat, keyed to its conversation by
 * chatCode).
 */
@Entity(tableName = "chat")
public class modelChat {

    @PrimaryKey
    @NonNull
    private String id;

    /**
     * This column is neither a key nor an index here. Many rows may hold the same value, and a
     * conversation's messages are found by matching it.
     */
    private String chatCode;
    private String text;
    private String file;
    private String sender;
    /**
     * This time is kept as text, so any SQL comparison or ordering on this column follows string
     * order rather than time order.
     */
    private String updated_at;

    public modelChat() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getChatCode() {
        return chatCode;
    }

    public void setChatCode(String chatCode) {
        this.chatCode = chatCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
