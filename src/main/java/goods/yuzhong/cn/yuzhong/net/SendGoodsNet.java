package goods.yuzhong.cn.yuzhong.net;

/** Saves an order from the order form; publish "1" also publishes it under the faBu rule. */
public interface SendGoodsNet {
    void saveOrder(String order, String publish);
}
