// Stand-in for the liufan utility ImageUtils: dp to pixels.
package com.liufan.utils;

import android.content.Context;

public class ImageUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
