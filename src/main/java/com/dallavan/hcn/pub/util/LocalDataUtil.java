/*
 * App-wide handle on the local_data preferences file. AppApplication.onCreate calls init, and
 * getInstance returns null until that has run.
 */
package com.dallavan.hcn.pub.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 本地保存的登录数据 */
public class LocalDataUtil {
    public static final String PREFERENCES = "local_data";
    public static final String ACCESS_TOKEN = "accessToken";
    private static LocalDataUtil instance;
    private final SharedPreferences preferences;

    private LocalDataUtil(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeping only the application context means the singleton holds no activity.
        instance = new LocalDataUtil(context.getApplicationContext());
    }

    public static LocalDataUtil getInstance() {
        return instance;
    }

    public String getAccessToken() {
        return preferences.getString(ACCESS_TOKEN, "");
    }
}
