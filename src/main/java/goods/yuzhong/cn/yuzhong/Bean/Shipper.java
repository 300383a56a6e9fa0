/*
 * A read-only account record: all nine fields are strings with getters only. The account state and
 * the approval state are kept as two separate fields, and the user level comes as an id, code and
 * name together. sys_user_id is a separate value from id, so the two must not be mixed up when
 * linking records.
 */
package goods.yuzhong.cn.yuzhong.Bean;

public class Shipper {
    private String id;
    private String phone;
    private String real_name;
    private String shipper_state;
    private String approve_state;
    private String sys_user_id;
    private String user_level_id;
    private String user_level_code;
    private String user_level_name;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getShipper_state() {
        return shipper_state;
    }

    public String getApprove_state() {
        return approve_state;
    }

    public String getSys_user_id() {
        return sys_user_id;
    }

    public String getUser_level_id() {
        return user_level_id;
    }

    public String getUser_level_code() {
        return user_level_code;
    }

    public String getUser_level_name() {
        return user_level_name;
    }
}
