/*
 * Holds one free in-person counselling request row for Room: status, creation and update times,
 * subject and answer as text, plus two string lists. Room builds it with the no-argument
 * constructor and fills each field through the setter matched to its name.
 */
package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;

/**
 * Room row of the user's free in-person counselling requests (table cst), as the server's cst_list
 * sends them.
 */
@Entity(tableName = "cst")
public class modelCST {

    /**
     * NOT NULL text key. A row with an id already stored addresses that same row, so ids must be
     * unique per request.
     */
    @PrimaryKey
    @NonNull
    private String id;

    private String status;
    private String created_at;
    private String updated_at;
    /**
     * This row carries subject where the complaint, contract, defence and petition rows carry
     * description, so shared list code cannot read one getter for all of them.
     */
    private String subject;
    private String answer;
    /**
     * Room cannot store ArrayList on its own, so these fields need a registered type converter
     * that turns each list into one column value.
     */
    private ArrayList<String> file1;
    private ArrayList<String> file2;

    public modelCST() {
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

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public ArrayList<String> getFile1() {
        return file1;
    }

    public void setFile1(ArrayList<String> file1) {
        this.file1 = file1;
    }

    public ArrayList<String> getFile2() {
        return file2;
    }

    public void setFile2(ArrayList<String> file2) {
        this.file2 = file2;
    }
}
