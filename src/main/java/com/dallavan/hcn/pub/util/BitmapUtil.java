package com.dallavan.hcn.pub.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class BitmapUtil {
    /** Loads a network image; the placeholder shows until it arrives and stays when it fails. */
    public static void showNetWorkImage(Context context, ImageView imageView, String url, int placeholder) {
        Picasso.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
