package com.app.tanklib.util;

/** Stand-in for the tanklib library's StringUtil. */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
