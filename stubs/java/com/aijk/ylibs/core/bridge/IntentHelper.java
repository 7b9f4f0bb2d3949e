package com.aijk.ylibs.core.bridge;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the aijk ylibs IntentHelper: alidao's, and a string handed on as key1. */
public class IntentHelper extends com.alidao.healthy.utils.IntentHelper {
    public static void openClass(Context context, Class<?> cls, String key1) {
        context.startActivity(new Intent(context, cls).putExtra("key1", key1));
    }
}
