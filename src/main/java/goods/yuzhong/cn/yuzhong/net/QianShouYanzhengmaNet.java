/*
 * Declares one call, yanzhengma, that takes only a phone number.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface QianShouYanzhengmaNet {
    void yanzhengma(String phone);
}
