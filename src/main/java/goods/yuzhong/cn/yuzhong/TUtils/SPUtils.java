/*
 * Stores and reads values in the private "share_data" preferences file. put picks the typed setter
 * by the runtime class and stores anything else as its toString text. putJson stores Gson output
 * through put, and the getters read back with fixed defaults.
 */
package goods.yuzhong.cn.yuzhong.TUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 本地存储: one preferences file for the app's saved values. Doubles are kept as text.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Integer, Long, Boolean and Float keep their types; any other object, including Double, is
     * stored as text. A null object stores a null string, which SharedPreferences treats as
     * removing the key.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later get in the same process already sees the value.
        editor.apply();
    }

    public static void putJson(Context context, String key, Object object) {
        put(context, key, new Gson().toJson(object));
    }

    public static String getString(Context context, String key) {
        // Reading through getAll returns any stored type as text, so an Integer 5 comes back as
        // "5" instead of throwing. A missing key gives "".
        Object value = sp(context).getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public static long getLong(Context context, String key) {
        // A missing key gives 0. A key stored with another type, such as an Integer from put,
        // makes getLong throw ClassCastException.
        return sp(context).getLong(key, 0);
    }
}
