/*
 * Declares three calls; jifenRecord is paged by page size and page number.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface JifenNet {
    void myJifen(String shipper_id);

    void jifenSetting();

    void jifenRecord(String shipper_id, int pageSize, int pageNo);
}
