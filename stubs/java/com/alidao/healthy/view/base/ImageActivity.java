package com.alidao.healthy.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Stand-in for the alidao picture viewer: shows picture key3 of the urls in key1. */
public class ImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        String[] urls = getIntent().getStringArrayExtra("key1");
        Picasso.with(this).load(urls[getIntent().getIntExtra("key3", 0)]).into(image);
    }
}
