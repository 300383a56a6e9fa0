/*
 * Declares one call, info, that takes only a shipper id.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface MyInfo {
    void info(String shipper_id);
}
