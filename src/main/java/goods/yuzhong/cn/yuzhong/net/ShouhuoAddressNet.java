package goods.yuzhong.cn.yuzhong.net;

/** The shipper's saved addresses of one type (1 receiver, 2 sender, 3 sign-off; empty: all). */
public interface ShouhuoAddressNet {
    void addressList(String shipper_id, String address_type);
}
