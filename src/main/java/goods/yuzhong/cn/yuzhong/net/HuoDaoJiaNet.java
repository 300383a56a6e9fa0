/*
 * Declares two calls: getCarType with no arguments, and calculateFreightFee taking six strings.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface HuoDaoJiaNet {
    void getCarType();

    void calculateFreightFee(String price_type, String need_vehicle_type, String line_km, String start_town,
                             String end_town, String user_level_id);
}
