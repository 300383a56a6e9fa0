/*
 * Returns true only when an active network exists and is of mobile or Wi-Fi type; no active
 * network, or any other type such as Ethernet, gives false.
 */
package goods.yuzhong.cn.yuzhong.TUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    public static boolean checkNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_WIFI:
                    return true;
                default:
                    return false;
            }
        }

        return false;
    }
}
