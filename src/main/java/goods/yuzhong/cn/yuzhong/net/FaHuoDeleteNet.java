/*
 * Declares one call, delete, that takes only an order id.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface FaHuoDeleteNet {
    void delete(String order_id);
}
