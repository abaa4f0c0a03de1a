/*
 * Opens the customer service page in the in-app WebViewActivity.
 */
package com.hn.dinggou.utils;

import android.app.Activity;

public class CustomerUtil {

    public static void customerService(Activity activity) {
        RouteUtil.toWebViewActivity(activity, "http://www.mall.example/service/");
    }
}
