/*
 * Adds nothing to SuccessBean, so it carries only the success flag and text.
 */
package goods.yuzhong.cn.yuzhong.Bean;

public class FaHuoBean extends SuccessBean {
}
