/*
 * An ImageView that takes a no-argument Onclick callback and wraps it in a standard click
 * listener.
 */
package com.dallavan.hcn.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RealtimeImageView extends ImageView {
    public RealtimeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the previous listener, and the clicked View is not passed on.
     */
    public void setOnClick(final Onclick onclick) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick.onclick();
            }
        });
    }

    public interface Onclick {
        void onclick();
    }
}
