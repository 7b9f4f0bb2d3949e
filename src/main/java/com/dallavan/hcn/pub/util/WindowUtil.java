/*
 * Turns the translucent status bar on or off for an activity's window, so content can draw beneath
 * it.
 */
package com.dallavan.hcn.pub.util;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtil {
    /** 沉浸式状态栏：内容延伸到透明的状态栏下 */
    public static void setImmerse(Activity activity, boolean immerse) {
        if (immerse) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
