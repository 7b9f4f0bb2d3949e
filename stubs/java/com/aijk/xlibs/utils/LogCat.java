package com.aijk.xlibs.utils;

import android.util.Log;

/** Stand-in for the aijk xlibs LogCat. */
public class LogCat {
    public static void w(String msg) {
        Log.w("LogCat", String.valueOf(msg));
    }
}
