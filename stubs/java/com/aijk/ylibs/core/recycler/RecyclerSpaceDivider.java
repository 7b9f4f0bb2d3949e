package com.aijk.ylibs.core.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Stand-in for the aijk ylibs divider: a horizontal and a vertical space, in pixels, around each item. */
public class RecyclerSpaceDivider extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public RecyclerSpaceDivider(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
