/*
 * A TextView that cycles through a DataSetAdapter's texts, showing one every INTERVAL milliseconds
 * by reposting itself as a Runnable. Set the adapter, then call run to start the cycle. Detaching
 * from the window stops it.
 */
package com.dallavan.hcn.pub.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallavan.hcn.pub.adapter.DataSetAdapter;

/** 轮播文字：依次显示 adapter 的每条文字 */
public class VerticalRollingTextView extends TextView implements Runnable {
    private static final long INTERVAL = 3000;
    private DataSetAdapter<?> adapter;
    /**
     * Grows by one for each text shown, and the modulo in run maps it back into range: with three
     * texts the indexes go 0, 1, 2, 0.
     */
    private int index;

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSetAdapter(DataSetAdapter<?> adapter) {
        this.adapter = adapter;
        index = 0;
    }

    /** Shows the next text, and the one after it a few seconds later. */
    @Override
    public void run() {
        // Drops any pending post first, so calling run again, for example after a new adapter,
        // never leaves two cycles running.
        removeCallbacks(this);
        // With no adapter or an empty one nothing is reposted, and the cycle stays stopped until
        // run is called again.
        if (adapter != null && adapter.size() > 0) {
            setText(adapter.getText(index++ % adapter.size()));
            postDelayed(this, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
