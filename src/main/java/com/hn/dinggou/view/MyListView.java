/*
 * ListView that measures to the full height of all its items, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.hn.dinggou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 量出全部高度的ListView，放在ScrollView中整体滚动 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the MeasureSpec size bits. With
        // AT_MOST the list lays out every item and reports their total height instead of a
        // scrollable viewport.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
