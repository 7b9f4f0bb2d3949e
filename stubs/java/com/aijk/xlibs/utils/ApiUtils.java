package com.aijk.xlibs.utils;

import android.os.Build;

/** Stand-in for the aijk xlibs ApiUtils. */
public class ApiUtils {
    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
