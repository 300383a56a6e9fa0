/*
 * Declares one call taking six strings, from integration_id to config_key.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface SaveCompanyScoreNet {
    void saveCompanyJIfen(String integration_id, String shipper_id, String integration, String actual_value, String remark, String config_key);
}
