package com.aijk.xlibs.core.logger;

import android.util.Log;

/** Stand-in for the aijk xlibs logger. */
public class Logger {
    private static final String TAG = "Logger";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
