/*
 * Room entity for one attorney row in table vakils, keyed by the text id. Every other column is a
 * nullable string, read and written only through its getter and setter.
 */
package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of an attorney shown in AboutUs (table vakils).
 */
@Entity(tableName = "vakils")
public class modelVakil {

    /**
     * The no-argument constructor leaves id null, but the key column is NOT NULL, so setId must
     * run before the row is stored.
     */
    @PrimaryKey
    @NonNull
    private String id;

    /**
     * Room names each column after its field, so renaming one of these fields changes the table's
     * schema.
     */
    private String firstname;
    private String lastname;
    private String job_position;
    private String education;
    private String personal_image;
    private String job_phone;

    /**
     * Room builds the rows it reads from the table with this constructor and the setters.
     */
    public modelVakil() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getJob_position() {
        return job_position;
    }

    public void setJob_position(String job_position) {
        this.job_position = job_position;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getPersonal_image() {
        return personal_image;
    }

    public void setPersonal_image(String personal_image) {
        this.personal_image = personal_image;
    }

    public String getJob_phone() {
        return job_phone;
    }

    public void setJob_phone(String job_phone) {
        this.job_phone = job_phone;
    }
}
