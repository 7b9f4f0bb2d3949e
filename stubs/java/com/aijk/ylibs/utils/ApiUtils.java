package com.aijk.ylibs.utils;

import android.os.Build;

/** Stand-in for the aijk ylibs ApiUtils. */
public class ApiUtils {
    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
