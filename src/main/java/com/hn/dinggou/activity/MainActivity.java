/*
 * Launch screen that places MyFragment directly into the Activity's content view.
 */
package com.hn.dinggou.activity;

import android.app.Activity;
import android.os.Bundle;

import com.hn.dinggou.fragment.MyFragment;

/** 启动页面：显示"我的" */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing MyFragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commit();
        }
    }
}
