/*
 * Binds a list of MenuBean items to grid or list rows. Each row shows the bean's icon and name,
 * plus a value text that appears only when the adapter was built with showValue. The row layout
 * defaults to the menu grid item, and subclasses may pass their own layout if it carries the same
 * three view ids.
 */
package com.hn.dinggou.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.dinggou.R;
import com.koudai.model.MenuBean;

import java.util.List;

/** 菜单格子：图标与名称，showValue时也显示值 */
public class MenuAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, not copied; changes to the list appear after notifyDataSetChanged.
     */
    private final List<MenuBean> mList;
    private final boolean mShowValue;
    private final int mLayoutId;

    public MenuAdapter(Context context, List<MenuBean> list, boolean showValue) {
        this(context, list, showValue, R.layout.item_menu_grid);
    }

    /**
     * Protected so subclasses such as SettingListAdapter can supply another row layout. That
     * layout must contain iv_menu_icon, tv_menu_name and tv_menu_value, or getView throws on the
     * missing view.
     */
    protected MenuAdapter(Context context, List<MenuBean> list, boolean showValue, int layoutId) {
        mContext = context;
        mList = list;
        mShowValue = showValue;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MenuBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay fixed when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; every field below is rebound, so no stale icon,
        // name or value remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        MenuBean bean = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_menu_icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_menu_name)).setText(bean.getName());
        TextView tvValue = convertView.findViewById(R.id.tv_menu_value);
        // GONE removes the value from the row layout entirely when values are off; the text is
        // still set either way.
        tvValue.setVisibility(mShowValue ? View.VISIBLE : View.GONE);
        tvValue.setText(bean.getValue());
        return convertView;
    }
}
