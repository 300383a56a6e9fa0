/*
 * Holds the version code, name, remark and url as strings with getters only. Because there is no
 * setter or constructor, a new instance holds nulls, and the code is text rather than a number.
 */
package goods.yuzhong.cn.yuzhong.Bean;

public class CheckUpdate {
    private String version_code;
    private String version_name;
    private String version_remark;
    private String version_url;

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_remark() {
        return version_remark;
    }

    public String getVersion_url() {
        return version_url;
    }
}
