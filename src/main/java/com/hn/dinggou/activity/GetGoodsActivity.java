/*
 * Empty Activity with no behaviour of its own; RouteUtil.toGetGoodsActivity starts it.
 */
package com.hn.dinggou.activity;

import android.app.Activity;

public class GetGoodsActivity extends Activity {
}
