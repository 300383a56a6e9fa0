/*
 * Declares one call, payOrderByApp, that takes an order id and returns nothing.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface AlipayNet {
    void payOrderByApp(String order_id);
}
