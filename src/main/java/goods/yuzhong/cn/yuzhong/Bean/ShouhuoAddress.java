/*
 * A serializable saved-address record owned through shipper_id. All of its fields are strings with
 * getters only, so an instance cannot be changed through this class.
 */
package goods.yuzhong.cn.yuzhong.Bean;

import java.io.Serializable;

public class ShouhuoAddress implements Serializable {
    private String id;
    private String shipper_id;
    /**
     * address_type is text, not a number, and no set of allowed values is defined here.
     */
    private String address_type;
    private String address_name;
    private String area_id;
    private String area_full_name;
    private String address_info;
    private String floor_info;
    private String connect_person;
    private String connect_phone;
    /**
     * Longitude is declared before latitude. Both are strings, so callers must parse them before
     * placing a point on a map.
     */
    private String longitude;
    private String latitude;
    /**
     * Kept as text rather than a boolean; the values that mean default are not defined here.
     */
    private String is_defaults;

    public String getId() {
        return id;
    }

    public String getShipper_id() {
        return shipper_id;
    }

    public String getAddress_type() {
        return address_type;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_full_name() {
        return area_full_name;
    }

    public String getAddress_info() {
        return address_info;
    }

    public String getFloor_info() {
        return floor_info;
    }

    public String getConnect_person() {
        return connect_person;
    }

    public String getConnect_phone() {
        return connect_phone;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getIs_defaults() {
        return is_defaults;
    }
}
