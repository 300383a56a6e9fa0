/*
 * The Context overloads create a new Toast for each call. The String-only overloads reuse one
 * Toast built from App.getInstance() when the class loads, so a new message replaces the text on
 * screen instead of queuing behind it.
 */
package goods.yuzhong.cn.yuzhong.TUtils;

import android.content.Context;
import android.widget.Toast;

import goods.yuzhong.cn.yuzhong.net.App;

public final class ToastUtils {

    private static Toast _toast = Toast.makeText(App.getInstance(), "", Toast.LENGTH_LONG);

    public static void l(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void s(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void l(String msg) {
        _toast.setDuration(Toast.LENGTH_LONG);
        _toast.setText(msg);
        _toast.show();
    }

    public static void s(String msg) {
        _toast.setDuration(Toast.LENGTH_SHORT);
        _toast.setText(msg);
        _toast.show();
    }
}
