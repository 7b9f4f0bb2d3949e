/*
 * Wraps a list for carousel text: a subclass defines text(), and getText(position) applies it to
 * the item at that position.
 */
package com.dallavan.hcn.pub.adapter;

import java.util.List;

/** 轮播文字的数据 */
public abstract class DataSetAdapter<T> {
    private final List<T> items;

    public DataSetAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract String text(T t);

    public int size() {
        return items.size();
    }

    public String getText(int position) {
        return text(items.get(position));
    }
}
