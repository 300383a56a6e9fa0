/*
 * A SuccessBean that also carries an approve_state string, readable only.
 */
package goods.yuzhong.cn.yuzhong.Bean;

public class Rove extends SuccessBean {
    private String approve_state;

    public String getApprove_state() {
        return approve_state;
    }
}
