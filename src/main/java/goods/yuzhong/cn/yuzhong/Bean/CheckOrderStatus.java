/*
 * A SuccessBean plus a data map of string keys to string values, which can only be read.
 */
package goods.yuzhong.cn.yuzhong.Bean;

import java.util.Map;

public class CheckOrderStatus extends SuccessBean {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
