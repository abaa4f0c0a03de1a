/*
 * MenuAdapter variant that always shows values and uses the setting-list row layout, which must
 * carry the same icon, name and value ids.
 */
package com.hn.dinggou.module.my.adapter;

import android.content.Context;

import com.hn.dinggou.R;
import com.koudai.model.MenuBean;

import java.util.List;

public class SettingListAdapter extends MenuAdapter {

    public SettingListAdapter(Context context, List<MenuBean> list) {
        super(context, list, true, R.layout.item_setting_list);
    }
}
