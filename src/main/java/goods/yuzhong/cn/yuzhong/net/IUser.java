/*
 * Declares one login call taking phone, password and user type strings.
 */
package goods.yuzhong.cn.yuzhong.net;

public interface IUser {
    void loginForShipper(String phone, String password, String user_type);
}
