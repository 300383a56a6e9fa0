/*
 * Declares one call, orderInfo, that takes only an order id.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface ShipperOrderDetailNet {
    void orderInfo(String order_id);
}
