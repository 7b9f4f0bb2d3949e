package com.app.tanklib.pulltorefresh;

import android.content.Context;
import android.widget.ListView;

import com.aijk.ylibs.widget.pulltorefresh.PullToRefreshBase;

/** Stand-in for the tanklib library's pull-to-refresh list: a ListView under a swipe-to-refresh layout. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context) {
        super(context, new ListView(context));
    }
}
