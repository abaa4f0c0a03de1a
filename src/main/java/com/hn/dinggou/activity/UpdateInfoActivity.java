/*
 * Empty Activity with no behaviour of its own; RouteUtil.toUpdateInfoActivity starts it.
 */
package com.hn.dinggou.activity;

import android.app.Activity;

public class UpdateInfoActivity extends Activity {
}
