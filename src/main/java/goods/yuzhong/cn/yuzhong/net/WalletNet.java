/*
 * Declares one call, wallet, that takes only a shipper id.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface WalletNet {
    void wallet(String shipper_id);
}
