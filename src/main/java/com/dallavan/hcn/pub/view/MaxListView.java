/*
 * A ListView that measures tall enough to show every row, for use inside a ScrollView.
 */
package com.dallavan.hcn.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 显示全部行的 ListView，放在 ScrollView 中使用 */
public class MaxListView extends ListView {
    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode takes the top two bits of a MeasureSpec, so this is the largest size it can
        // hold. AT_MOST with that size makes ListView measure all rows instead of one.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
