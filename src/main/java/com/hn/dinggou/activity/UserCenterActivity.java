/*
 * Empty Activity with no behaviour of its own; RouteUtil.toUserCenterActivity starts it.
 */
package com.hn.dinggou.activity;

import android.app.Activity;

public class UserCenterActivity extends Activity {
}
