/*
 * Sets the level tag image in the user center from a small fixed table of three images.
 */
package com.hn.dinggou.utils;

import android.widget.ImageView;

import com.hn.dinggou.R;

public class MedalUtils {

    private static final int[] LEVEL_TAGS = {R.mipmap.img_level_tag_1, R.mipmap.img_level_tag_2, R.mipmap.img_level_tag_3};

    /** 用户中心等级标签，不认识的等级按1级显示 */
    public static void setUserCenterLevelTag(int level, ImageView imageView) {
        // Levels 1 to 3 map to indices 0 to 2; level 2, for example, shows the second tag, while
        // 0, 4 or a negative level falls back to the first.
        boolean known = level >= 1 && level <= LEVEL_TAGS.length;
        imageView.setImageResource(LEVEL_TAGS[known ? level - 1 : 0]);
    }
}
