package com.aijk.xlibs.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.app.tanklib.bitmap.view.RoundImageView;
import com.squareup.picasso.Picasso;

/** Stand-in for the aijk xlibs network image view: loads a url with Picasso and shows it in a circle. */
public class NetImageView extends RoundImageView {
    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadWithCircle(String url, int placeholder) {
        Picasso.with(getContext()).load(url).placeholder(placeholder).into(this);
    }
}
