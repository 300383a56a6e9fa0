/*
 * A serializable setting record with getters only. min_value is an int while config_value is a
 * double, so comparing the two widens min_value to double.
 */
package goods.yuzhong.cn.yuzhong.Bean;

import java.io.Serializable;

public class JIfenSettingBean implements Serializable {
    private String id;
    private String config_key;
    private String config_text;
    private String config_desc;
    private int min_value;
    private double config_value;

    public String getId() {
        return id;
    }

    public String getConfig_key() {
        return config_key;
    }

    public String getConfig_text() {
        return config_text;
    }

    public String getConfig_desc() {
        return config_desc;
    }

    public int getMin_value() {
        return min_value;
    }

    public double getConfig_value() {
        return config_value;
    }
}
