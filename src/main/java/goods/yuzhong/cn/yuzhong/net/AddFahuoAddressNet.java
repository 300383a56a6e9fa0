/*
 * Declares one call that takes every field of an address record as a string.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface AddFahuoAddressNet {
    void add(String id, String shipper_id, String address_type, String address_name, String longitude, String latitude,
             String area_id, String address_info, String connect_person, String connect_phone, String is_delete,
             String is_defaults, String floor_info);
}
