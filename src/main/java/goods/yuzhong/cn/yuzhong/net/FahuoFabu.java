/*
 * Declares three calls, each taking an order id; faBu also takes sys_user_id.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface FahuoFabu {
    void checkOrderStatusAlipay(String order_id);

    void checkOrderStatusWxpay(String order_id);

    void faBu(String order_id, String sys_user_id);
}
