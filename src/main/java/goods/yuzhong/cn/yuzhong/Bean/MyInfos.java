/*
 * A mutable shipper profile record made only of String fields. Three fields, id, approve_state and
 * user_level_name, have getters only, so code editing the profile can change every other field but
 * those three. Setters store values exactly as given and check nothing, so any format or
 * completeness rule for names, pictures or areas must be applied by the caller.
 */
package goods.yuzhong.cn.yuzhong.Bean;

public class MyInfos {
    private String id;
    private String real_name;
    private String shipper_sex;
    /**
     * Stored unchecked; IdcardValidator.isValidatedAllIdcard is a routine that can check such a
     * number.
     */
    private String id_card;
    private String shipper_class;
    /**
     * The picture fields hold strings, not image data, and no check is made on what the string
     * holds.
     */
    private String real_pic;
    private String id_card_front;
    private String id_card_reverse;
    private String company_license_pic;
    private String company_name;
    private String company_address;
    /**
     * area_id and area_full_name have separate setters, so changing one leaves the other as it
     * was; callers must update both together.
     */
    private String area_id;
    private String area_full_name;
    /**
     * Has no setter: the approval state and user level name can be read but not changed through
     * this class.
     */
    private String approve_state;
    private String user_level_name;

    public String getId() {
        return id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getShipper_sex() {
        return shipper_sex;
    }

    public void setShipper_sex(String shipper_sex) {
        this.shipper_sex = shipper_sex;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getShipper_class() {
        return shipper_class;
    }

    public void setShipper_class(String shipper_class) {
        this.shipper_class = shipper_class;
    }

    public String getReal_pic() {
        return real_pic;
    }

    public void setReal_pic(String real_pic) {
        this.real_pic = real_pic;
    }

    public String getId_card_front() {
        return id_card_front;
    }

    public void setId_card_front(String id_card_front) {
        this.id_card_front = id_card_front;
    }

    public String getId_card_reverse() {
        return id_card_reverse;
    }

    public void setId_card_reverse(String id_card_reverse) {
        this.id_card_reverse = id_card_reverse;
    }

    public String getCompany_license_pic() {
        return company_license_pic;
    }

    public void setCompany_license_pic(String company_license_pic) {
        this.company_license_pic = company_license_pic;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_full_name() {
        return area_full_name;
    }

    public void setArea_full_name(String area_full_name) {
        this.area_full_name = area_full_name;
    }

    public String getApprove_state() {
        return approve_state;
    }

    public String getUser_level_name() {
        return user_level_name;
    }
}
