/*
 * Generic result with a public success flag, message text, payload of type T and an int count.
 */
package goods.yuzhong.cn.yuzhong.Bean;

public class CommonRet<T> {
    public boolean success;
    public String text;
    public T data;
    public int count;
}
