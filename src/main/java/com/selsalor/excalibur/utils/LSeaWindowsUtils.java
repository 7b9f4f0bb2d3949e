/*
 * Paints an activity's status bar with a color parsed from a string.
 */
package com.selsalor.excalibur.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

public class LSeaWindowsUtils {
    /** 设置状态栏颜色，如 "#35b46f" */
    public static void setWindowStatusBarColor(Activity activity, String color) {
        // setStatusBarColor takes effect only while the window draws system bar backgrounds.
        // parseColor throws IllegalArgumentException for a string it cannot read.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }
}
