package dao.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of a legal address (table address). name is the address text, kept in the column
 * "address" that the term search reads; address_type is stored as JSON by Converters.
 */
@Entity(tableName = "address")
public class modelAddress {

    /**
     * Room needs a non-null String key, so a row without an id cannot be inserted. The empty
     * constructor and setters are how Room fills a row read from the table.
     */
    @PrimaryKey
    @NonNull
    private String id;

    private String title;

    /**
     * SQL must name the column "address", not the field. Changing this annotation renames the
     * column, which breaks the term search and existing databases unless there is a migration.
     */
    @ColumnInfo(name = "address")
    private String name;

    /**
     * Coordinates are text, so any numeric comparison or range check has to parse them first.
     */
    private String lat;
    private String lang;
    private String province;
    private String county;
    private String city;
    // The district (بخش) id, the fourth filter of the address search.
    private String village;
    /**
     * Room has no column type for this class. Without the converter, the entity fails to build.
     */
    private modelIdTitle address_type;

    public modelAddress() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public modelIdTitle getAddress_type() {
        return address_type;
    }

    public void setAddress_type(modelIdTitle address_type) {
        this.address_type = address_type;
    }
}
