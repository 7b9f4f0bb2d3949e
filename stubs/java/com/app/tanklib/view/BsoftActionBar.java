package com.app.tanklib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the tanklib library's title bar: a back button and a title. */
public class BsoftActionBar extends LinearLayout {
    private final ImageView back;
    private final TextView title;

    public BsoftActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        back = new ImageView(context);
        back.setVisibility(GONE);
        addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setBackAction(final Action action) {
        back.setImageResource(action.getDrawable());
        back.setVisibility(VISIBLE);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
    }

    public interface Action {
        int getDrawable();

        void performAction(View view);
    }
}
