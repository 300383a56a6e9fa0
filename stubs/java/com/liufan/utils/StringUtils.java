// Stand-in for the liufan utility StringUtils: null-or-empty test.
package com.liufan.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
