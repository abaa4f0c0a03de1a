/*
 * Central navigation helper. Each method builds an explicit Intent for one screen from the given
 * Activity and starts it, attaching extras where the target needs them. The extra key constants
 * are shared with the receiving screens, such as WebViewActivity reading EXTRA_URL. All calls
 * start from an Activity context, so no new-task flag is added.
 */
package com.hn.dinggou.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.hn.dinggou.activity.BeforeRechargeActivity;
import com.hn.dinggou.activity.GetGoodsActivity;
import com.hn.dinggou.activity.GuessActivity;
import com.hn.dinggou.activity.InvestSchoolNewActivity;
import com.hn.dinggou.activity.LoginActivity;
import com.hn.dinggou.activity.MessageActivity;
import com.hn.dinggou.activity.MoneyModuleActivity;
import com.hn.dinggou.activity.MoneyRecordActivity;
import com.hn.dinggou.activity.SettingActivity;
import com.hn.dinggou.activity.ShoppingMallActivity;
import com.hn.dinggou.activity.SignActivity;
import com.hn.dinggou.activity.TicketNewListActivity;
import com.hn.dinggou.activity.UpdateInfoActivity;
import com.hn.dinggou.activity.UserCenterActivity;
import com.hn.dinggou.activity.WebViewActivity;
import com.hn.dinggou.activity.WelfareActivity;

public class RouteUtil {

    /**
     * Keys read by the target screens; a reader that hard-codes the string instead of using the
     * constant breaks if one is renamed.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PAGE = "page";

    /**
     * Sends no extras and uses default flags, so each call pushes a new instance onto the back
     * stack.
     */
    private static void start(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void toLoginActivity(Activity activity) {
        start(activity, LoginActivity.class);
    }

    /**
     * The URL is passed on unchecked; routePageByUrl is the filtered entry point.
     */
    public static void toWebViewActivity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra(EXTRA_URL, url));
    }

    /** http(s)链接在网页中打开，空链接不处理 */
    public static void routePageByUrl(Activity activity, String url) {
        // Both http and https links pass the prefix test; null, empty or other-scheme values are
        // silently ignored.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            toWebViewActivity(activity, url);
        }
    }

    public static void toInvestSchoolNewActivity(Activity activity) {
        start(activity, InvestSchoolNewActivity.class);
    }

    public static void toShoppingMallActivity(Activity activity) {
        start(activity, ShoppingMallActivity.class);
    }

    public static void toGuessActivity(Activity activity) {
        start(activity, GuessActivity.class);
    }

    public static void toGetGoodsActivity(Activity activity) {
        start(activity, GetGoodsActivity.class);
    }

    public static void toSettingActivity(Activity activity) {
        start(activity, SettingActivity.class);
    }

    public static void toMessageActivity(Activity activity) {
        start(activity, MessageActivity.class);
    }

    public static void toTicketNewListActivity(Activity activity) {
        start(activity, TicketNewListActivity.class);
    }

    public static void toUpdateInfoActivity(Activity activity) {
        start(activity, UpdateInfoActivity.class);
    }

    public static void toWelfareActivity(Activity activity) {
        start(activity, WelfareActivity.class);
    }

    public static void toSignActivity(Activity activity) {
        start(activity, SignActivity.class);
    }

    public static void toUserCenterActivity(Activity activity) {
        start(activity, UserCenterActivity.class);
    }

    public static void toBeforeRechargeActivity(Activity activity) {
        start(activity, BeforeRechargeActivity.class);
    }

    /**
     * type travels as an int extra, so the receiver must read it with getIntExtra under
     * EXTRA_TYPE.
     */
    public static void toMoneyRecordActivity(Activity activity, int type) {
        activity.startActivity(new Intent(activity, MoneyRecordActivity.class).putExtra(EXTRA_TYPE, type));
    }

    /**
     * page uses the EXTRA_PAGE constant, while amount (a double) and the two params use literal
     * keys; the reader must match both the names and the extra types.
     */
    public static void goMoneyModuleActivity(Activity activity, String page, double amount, String param1, String param2) {
        activity.startActivity(new Intent(activity, MoneyModuleActivity.class).putExtra(EXTRA_PAGE, page)
                .putExtra("amount", amount).putExtra("param1", param1).putExtra("param2", param2));
    }
}
