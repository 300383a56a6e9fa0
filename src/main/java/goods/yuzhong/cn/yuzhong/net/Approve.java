/*
 * Declares one call that takes shipper and company text fields together with four pictures passed
 * as byte arrays.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface Approve {
    void approve(String shipper_id, String real_name, String shipper_sex, String id_card, String shipper_class,
                 byte[] real_pic, byte[] id_card_front, byte[] id_card_reverse, String company_name, String area_id,
                 String company_address, byte[] company_license_pic);
}
