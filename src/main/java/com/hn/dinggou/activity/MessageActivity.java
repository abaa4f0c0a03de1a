/*
 * Empty Activity with no behaviour of its own; RouteUtil.toMessageActivity starts it.
 */
package com.hn.dinggou.activity;

import android.app.Activity;

public class MessageActivity extends Activity {
}
