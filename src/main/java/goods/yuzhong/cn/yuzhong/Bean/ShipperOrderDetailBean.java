/*
 * Adds nothing to FaHuoParamBean, so a detail carries the same order fields.
 */
package goods.yuzhong.cn.yuzhong.Bean;

public class ShipperOrderDetailBean extends FaHuoParamBean {
}
