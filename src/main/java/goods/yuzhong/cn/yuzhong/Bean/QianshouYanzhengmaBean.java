/*
 * A phone string and a vali_code string, both with getters only and no setters.
 */
package goods.yuzhong.cn.yuzhong.Bean;

public class QianshouYanzhengmaBean {
    private String phone;
    private String vali_code;

    public String getPhone() {
        return phone;
    }

    public String getVali_code() {
        return vali_code;
    }
}
