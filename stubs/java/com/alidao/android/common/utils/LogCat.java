package com.alidao.android.common.utils;

import android.util.Log;

/** Stand-in for the alidao LogCat. */
public class LogCat {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
