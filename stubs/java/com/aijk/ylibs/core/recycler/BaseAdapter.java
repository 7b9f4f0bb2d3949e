package com.aijk.ylibs.core.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the aijk ylibs recycler adapter: rows from getLayoutId(), filled by bindView(). */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    private final List<T> items = new ArrayList<>();
    private OnListItemPartClickListener listener;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void bindView(View view, int position, T bean);

    public void setOnListItemPartClickListener(OnListItemPartClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    public void setOnClick(View view, final Object item, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListItemPartClick(v, item, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView(holder.itemView, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnListItemPartClickListener {
        void onListItemPartClick(View view, Object item, int position);
    }
}
