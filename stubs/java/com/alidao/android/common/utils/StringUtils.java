package com.alidao.android.common.utils;

import java.util.Collection;

/** Stand-in for the alidao StringUtils. */
public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
