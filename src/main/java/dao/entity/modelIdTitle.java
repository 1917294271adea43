package dao.entity;

/**
 * An {id, title} pair nested in a server row (e.g. an address's type), stored as JSON text in one
 * column by Converters.
 */
public class modelIdTitle {

    private String id;
    private String title;

    public modelIdTitle() {
    }

    /**
     * Only the id is readable. The title stays inside the stored JSON text.
     */
    public String getId() {
        return id;
    }
}
