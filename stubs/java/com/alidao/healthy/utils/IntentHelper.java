package com.alidao.healthy.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the alidao IntentHelper: opens an activity, with extras. */
public class IntentHelper {
    public static void openClass(Context context, Class<?> cls) {
        openClass(context, cls, new Bundle());
    }

    public static void openClass(Context context, Class<?> cls, Bundle extras) {
        context.startActivity(new Intent(context, cls).putExtras(extras));
    }
}
