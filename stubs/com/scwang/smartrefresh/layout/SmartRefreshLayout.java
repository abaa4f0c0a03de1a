// Stand-in for SmartRefreshLayout 1.x, which no registry serves.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final RefreshHeader mRefreshHeader;
    private final RefreshFooter mRefreshFooter;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Header and footer are made here but never added as child views, unlike the library,
        // which lays them out around the content.
        mRefreshHeader = sHeaderCreator == null ? null : sHeaderCreator.createRefreshHeader(context, this);
        mRefreshFooter = sFooterCreator == null ? null : sFooterCreator.createRefreshFooter(context, this);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    /** The first colour is the background of the layout, as the primary colour of the header. */
    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        // Ignores any further colours and never passes them to header or footer, unlike the
        // library.
        setBackgroundColor(getContext().getColor(primaryColorId[0]));
        return this;
    }
}
