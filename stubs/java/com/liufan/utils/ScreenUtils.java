// Stand-in for the liufan utility ScreenUtils: screen width in pixels.
package com.liufan.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
