/*
 * Declares one call, publishOrderByWxpay, that takes only an order id.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface WxPayNet {
    void publishOrderByWxpay(String order_id);
}
