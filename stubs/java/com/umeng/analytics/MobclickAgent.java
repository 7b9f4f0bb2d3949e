package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the umeng analytics service (it reports to outside servers): it only logs. */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context);
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }
}
