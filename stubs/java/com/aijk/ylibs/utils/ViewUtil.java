package com.aijk.ylibs.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** Stand-in for the aijk ylibs ViewUtil. */
public class ViewUtil {
    public static int getStateBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dims the view while it is pressed. */
    public static View addClickEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                return false;
            }
        });
        return view;
    }
}
