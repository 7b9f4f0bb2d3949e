package com.app.tanklib.util;

import android.content.Context;

/** Stand-in for the tanklib library's DensityUtil. */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
