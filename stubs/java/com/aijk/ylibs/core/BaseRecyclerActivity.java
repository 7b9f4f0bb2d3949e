package com.aijk.ylibs.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aijk.ylibs.core.recycler.BaseAdapter;
import com.aijk.ylibs.utils.ViewUtil;
import com.aijk.ylibs.widget.pulltorefresh.PullToRefreshBase;

/** Stand-in for the aijk ylibs list screen: a title bar over a pull-to-refresh RecyclerView. */
public abstract class BaseRecyclerActivity<T> extends Activity
        implements PullToRefreshBase.OnRefreshListener2, BaseAdapter.OnListItemPartClickListener {
    protected Context mContext;
    private LinearLayout root;
    private PullToRefreshBase<RecyclerView> recyclerView;
    private BaseAdapter<T> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(initLayoutManager());
        adapter = initAdapter();
        adapter.setOnListItemPartClickListener(this);
        list.setAdapter(adapter);
        recyclerView = new PullToRefreshBase<>(this, list);
        recyclerView.setOnRefreshListener(this);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(recyclerView, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        initUI();
        if (autoRefresh()) {
            recyclerView.setRefreshing(true);
            onPullDownToRefresh(recyclerView);
        }
    }

    protected abstract void initUI();

    protected abstract RecyclerView.LayoutManager initLayoutManager();

    protected abstract BaseAdapter<T> initAdapter();

    protected boolean autoRefresh() {
        return false;
    }

    public PullToRefreshBase<RecyclerView> getRecyclerView() {
        return recyclerView;
    }

    public BaseAdapter<T> getAdapter() {
        return adapter;
    }

    public void addActionBar(String title) {
        TextView bar = showEmptyView(title);
        bar.setBackgroundColor(0xff35b46f);
        bar.setTextColor(Color.WHITE);
        root.addView(bar, 0, new LinearLayout.LayoutParams(-1, -2));
    }

    public TextView showEmptyView(String text) {
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setText(text);
        return view;
    }

    public View addClickEffect(View view) {
        return ViewUtil.addClickEffect(view);
    }
}
