package dao.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A received push message (table notification). The local primary key is the column "id", in
 * arrival order; the message's own id is kept in the column "actionId" and its seen flag ("0" not
 * seen, "1" seen) in the column "isRead", which is what the DAO finds, marks and deletes by.
 */
@Entity(tableName = "notification")
public class modelNotification {

    /**
     * Room assigns this value on insert when it is 0, so new rows leave it unset. The same message
     * received twice gets two rows, because actionId is not unique.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int localId;

    /**
     * The field is named id, but the column is actionId. Raw SQL must use the column name.
     */
    @ColumnInfo(name = "actionId")
    private String id;

    /**
     * This is a string, not a boolean. Lookups compare against "0" and "1", so any other value
     * counts as neither seen nor unseen.
     */
    @ColumnInfo(name = "isRead")
    private String status;

    private String title;
    private String tickerText;
    private String tstamp;
    private String notifType;
    private String extraData;

    public modelNotification() {
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTickerText() {
        return tickerText;
    }

    public void setTickerText(String tickerText) {
        this.tickerText = tickerText;
    }

    public String getTstamp() {
        return tstamp;
    }

    public void setTstamp(String tstamp) {
        this.tstamp = tstamp;
    }

    public String getNotifType() {
        return notifType;
    }

    public void setNotifType(String notifType) {
        this.notifType = notifType;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
