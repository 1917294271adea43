package dao.entity;

/**
 * A tracked file as follow_file, get_follow_file and ff_list send it; not stored in Room.
 */
public class modelFollowFile {

    /**
     * There are no setters and no Room annotations. Values come only from the parsed server
     * response, and nothing here is stored locally.
     */
    private String title;
    private String type;
    private String created_at;
    private String status;

    public modelFollowFile() {
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }
}
