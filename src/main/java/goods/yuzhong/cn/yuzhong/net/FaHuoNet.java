/*
 * Declares one paged call taking shipper id, user type, page size and page number.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface FaHuoNet {
    void faHuo(String shipper_id, String user_type, int pageSize, int pageNo);
}
