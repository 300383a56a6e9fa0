/*
 * Declares no methods, so it adds nothing beyond its type name.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface OrderNet {
}
