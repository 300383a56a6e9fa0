/*
 * Declares one call that pairs a shipper id with a regis_id string.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface RegisIdNet {
    void regisId(String shipper_id, String regis_id);
}
