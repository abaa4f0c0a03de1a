// Stand-in for SmartRefreshLayout 1.x, which no registry serves.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends View implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
    }

    /** The size of the arrow and progress images, in dp; this text footer draws none. */
    public ClassicsFooter setDrawableSize(float size) {
        // Ignores the size, unlike the library, which resizes its images.
        return this;
    }
}
