/*
 * A base result with a success flag that is false by default and a message text.
 */
package goods.yuzhong.cn.yuzhong.Bean;

public class SuccessBean {
    private boolean success;
    private String text;

    public boolean isSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }
}
