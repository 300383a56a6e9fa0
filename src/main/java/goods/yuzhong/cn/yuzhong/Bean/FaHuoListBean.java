/*
 * Adds nothing to FaHuoParamBean; it is the row type that FaHuoAdapter binds.
 */
package goods.yuzhong.cn.yuzhong.Bean;

public class FaHuoListBean extends FaHuoParamBean {
}
