/*
 * Extends a toolbar view under the translucent status bar by growing it by the status bar height.
 */
package com.hn.dinggou.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ToolbarUtils {

    /** 标题栏延伸到状态栏下：高度与上边距加上状态栏高度 */
    public static void setToolbarHeight(Context context, View view) {
        // Looks up the platform status_bar_height dimension by name; if the resource is absent, id
        // is 0 and no extra space is added.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Height and top padding grow by the same amount, so the content keeps its place below the
        // status bar. A 56px bar with a 24px status bar becomes 80px with 24px more top padding.
        // This needs an exact pixel height in the layout params and one call per view, since each
        // call adds the offset again.
        params.height += statusBarHeight;
        view.setLayoutParams(params);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
