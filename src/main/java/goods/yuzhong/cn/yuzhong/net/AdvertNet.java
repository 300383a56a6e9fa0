/*
 * Declares one call, getAdvUsed, that takes a single code string.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface AdvertNet {
    void getAdvUsed(String code);
}
