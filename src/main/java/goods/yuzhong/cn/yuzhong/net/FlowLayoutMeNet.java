/*
 * Declares one call, meInfos, keyed by a sys_user_id string.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface FlowLayoutMeNet {
    void meInfos(String sys_user_id);
}
