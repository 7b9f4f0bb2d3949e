package com.alidao.android.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/** Stand-in for the alidao list adapter: holds the items; setOnClick hands taps on a row's parts to a listener. */
public abstract class ALDBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    private final List<T> items;
    private OnPartClickListener listener;

    public ALDBaseAdapter(Context context, List<T> items) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.items = items;
    }

    public List<T> getAllList() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnPartClickListener(OnPartClickListener listener) {
        this.listener = listener;
    }

    protected void setOnClick(View view, final T item, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPartClick(v, item, position);
                }
            }
        });
    }

    public interface OnPartClickListener {
        void onPartClick(View view, Object item, int position);
    }
}
