package com.aijk.ylibs.widget.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the aijk ylibs pull-to-refresh: a view under a SwipeRefreshLayout, with an empty view over it. */
public class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {
    private final FrameLayout frame;
    private final T refreshableView;
    private View emptyView;

    public PullToRefreshBase(Context context, T refreshableView) {
        super(context);
        this.refreshableView = refreshableView;
        frame = new FrameLayout(context);
        frame.addView(refreshableView);
        addView(frame);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(final OnRefreshListener2 listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onPullDownToRefresh(PullToRefreshBase.this);
            }
        });
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    public void setEmptyView(View view) {
        frame.removeView(emptyView);
        emptyView = view;
        frame.addView(view);
    }

    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }
}
