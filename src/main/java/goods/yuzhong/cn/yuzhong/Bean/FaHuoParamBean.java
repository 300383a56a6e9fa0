/*
 * A mutable order record in which every field is a String with a plain getter and setter.
 * FaHuoListBean and ShipperOrderDetailBean extend it without adding anything, so order rows and
 * order details share this exact field set. Numbers, dates and coordinates are all kept as text,
 * so parsing, units and range checks are left to the code that uses them, and any field never set
 * is null. Every field is a String, which is itself serializable, so a whole order can be written
 * out through Java serialization.
 */
package goods.yuzhong.cn.yuzhong.Bean;

import java.io.Serializable;

public class FaHuoParamBean implements Serializable {
    /**
     * The record's id, kept apart from the order_no that FaHuoAdapter shows to the user.
     */
    private String id;
    private String shipper_id;
    private String order_no;
    /**
     * FaHuoAdapter reads "1" as unpublished, showing the edit, delete and publish buttons, and "2"
     * as published with the buttons hidden. Any other value gets an empty status label.
     */
    private String order_status;
    /**
     * Shown after 装货时间 exactly as stored; it is never parsed here.
     */
    private String receive_date;
    /**
     * The vehicle type is held twice: this value and the display name below it. Only the name
     * appears in FaHuoAdapter rows, and setting one does not update the other.
     */
    private String need_vehicle_type;
    private String need_vehicle_type_name;
    private String price_type;
    private String start_town;
    private String end_town;
    private String line_km;
    /**
     * FaHuoAdapter appends 元 itself, so the amount "120" shows as 运费：120元.
     */
    private String order_money;
    /**
     * The consigner fields describe the sending end; FaHuoAdapter prints consigner_address after
     * 发.
     */
    private String consigner_person;
    private String consigner_tel;
    private String consigner_area;
    private String consigner_city;
    private String consigner_address;
    private String consigner_address_detail;
    private String consigner_floor_info;
    /**
     * Latitude and longitude stay text, so turning them into numbers for a map is left to callers.
     */
    private String consigner_latitude;
    private String consigner_longitude;
    /**
     * The consignee fields describe the receiving end; FaHuoAdapter prints consignee_address after
     * 收.
     */
    private String consignee_person;
    private String consignee_tel;
    private String consignee_area;
    private String consignee_city;
    private String consignee_address;
    private String consignee_address_detail;
    private String consignee_floor_info;
    private String consignee_latitude;
    private String consignee_longitude;
    /**
     * Goods name, weight, size and number are all free text, so no unit, minimum or numeric format
     * is enforced.
     */
    private String goods_name;
    private String goods_weight;
    private String goods_size;
    private String goods_number;
    private String remark;
    /**
     * pay_menthod, money_menthod and pay_style are three separate text fields; nothing here ties
     * them together or checks their values.
     */
    private String pay_menthod;
    private String money_menthod;
    private String pay_style;

    /**
     * The accessors do no copying, trimming or checks: a setter stores its argument as given, null
     * included, and the getter returns it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShipper_id() {
        return shipper_id;
    }

    public void setShipper_id(String shipper_id) {
        this.shipper_id = shipper_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_status() {
        return order_status;
    }

    /**
     * A status changed here shows the next time FaHuoAdapter binds the row; setting "2", for
     * example, hides the buttons and shows 已发布.
     */
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getReceive_date() {
        return receive_date;
    }

    public void setReceive_date(String receive_date) {
        this.receive_date = receive_date;
    }

    public String getNeed_vehicle_type() {
        return need_vehicle_type;
    }

    public void setNeed_vehicle_type(String need_vehicle_type) {
        this.need_vehicle_type = need_vehicle_type;
    }

    public String getNeed_vehicle_type_name() {
        return need_vehicle_type_name;
    }

    public void setNeed_vehicle_type_name(String need_vehicle_type_name) {
        this.need_vehicle_type_name = need_vehicle_type_name;
    }

    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public String getStart_town() {
        return start_town;
    }

    public void setStart_town(String start_town) {
        this.start_town = start_town;
    }

    public String getEnd_town() {
        return end_town;
    }

    public void setEnd_town(String end_town) {
        this.end_town = end_town;
    }

    public String getLine_km() {
        return line_km;
    }

    public void setLine_km(String line_km) {
        this.line_km = line_km;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getConsigner_person() {
        return consigner_person;
    }

    public void setConsigner_person(String consigner_person) {
        this.consigner_person = consigner_person;
    }

    public String getConsigner_tel() {
        return consigner_tel;
    }

    public void setConsigner_tel(String consigner_tel) {
        this.consigner_tel = consigner_tel;
    }

    public String getConsigner_area() {
        return consigner_area;
    }

    public void setConsigner_area(String consigner_area) {
        this.consigner_area = consigner_area;
    }

    public String getConsigner_city() {
        return consigner_city;
    }

    public void setConsigner_city(String consigner_city) {
        this.consigner_city = consigner_city;
    }

    public String getConsigner_address() {
        return consigner_address;
    }

    public void setConsigner_address(String consigner_address) {
        this.consigner_address = consigner_address;
    }

    public String getConsigner_address_detail() {
        return consigner_address_detail;
    }

    public void setConsigner_address_detail(String consigner_address_detail) {
        this.consigner_address_detail = consigner_address_detail;
    }

    public String getConsigner_floor_info() {
        return consigner_floor_info;
    }

    public void setConsigner_floor_info(String consigner_floor_info) {
        this.consigner_floor_info = consigner_floor_info;
    }

    public String getConsigner_latitude() {
        return consigner_latitude;
    }

    public void setConsigner_latitude(String consigner_latitude) {
        this.consigner_latitude = consigner_latitude;
    }

    public String getConsigner_longitude() {
        return consigner_longitude;
    }

    public void setConsigner_longitude(String consigner_longitude) {
        this.consigner_longitude = consigner_longitude;
    }

    public String getConsignee_person() {
        return consignee_person;
    }

    public void setConsignee_person(String consignee_person) {
        this.consignee_person = consignee_person;
    }

    public String getConsignee_tel() {
        return consignee_tel;
    }

    public void setConsignee_tel(String consignee_tel) {
        this.consignee_tel = consignee_tel;
    }

    public String getConsignee_area() {
        return consignee_area;
    }

    public void setConsignee_area(String consignee_area) {
        this.consignee_area = consignee_area;
    }

    public String getConsignee_city() {
        return consignee_city;
    }

    public void setConsignee_city(String consignee_city) {
        this.consignee_city = consignee_city;
    }

    public String getConsignee_address() {
        return consignee_address;
    }

    public void setConsignee_address(String consignee_address) {
        this.consignee_address = consignee_address;
    }

    public String getConsignee_address_detail() {
        return consignee_address_detail;
    }

    public void setConsignee_address_detail(String consignee_address_detail) {
        this.consignee_address_detail = consignee_address_detail;
    }

    public String getConsignee_floor_info() {
        return consignee_floor_info;
    }

    public void setConsignee_floor_info(String consignee_floor_info) {
        this.consignee_floor_info = consignee_floor_info;
    }

    public String getConsignee_latitude() {
        return consignee_latitude;
    }

    public void setConsignee_latitude(String consignee_latitude) {
        this.consignee_latitude = consignee_latitude;
    }

    public String getConsignee_longitude() {
        return consignee_longitude;
    }

    public void setConsignee_longitude(String consignee_longitude) {
        this.consignee_longitude = consignee_longitude;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getGoods_size() {
        return goods_size;
    }

    public void setGoods_size(String goods_size) {
        this.goods_size = goods_size;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPay_menthod() {
        return pay_menthod;
    }

    public void setPay_menthod(String pay_menthod) {
        this.pay_menthod = pay_menthod;
    }

    public String getMoney_menthod() {
        return money_menthod;
    }

    public void setMoney_menthod(String money_menthod) {
        this.money_menthod = money_menthod;
    }

    public String getPay_style() {
        return pay_style;
    }

    public void setPay_style(String pay_style) {
        this.pay_style = pay_style;
    }
}
