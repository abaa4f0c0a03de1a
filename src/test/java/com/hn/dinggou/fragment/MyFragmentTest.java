/*
 * Drives the My page of MainActivity against the local ApiServer. It checks what the page shows
 * when logged out, for two test accounts, from a cached account, after a logout answer and after
 * an app switch. It also exercises the bottom menu's version check and service call. Helpers read
 * visibility as letters, the resource behind an ImageView, and menu rows by position. Accounts are
 * logged in through ServerTest.login before launch, so the page starts logged in.
 */
package com.hn.dinggou.fragment;

import static com.hn.dinggou.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.view.*;
import android.widget.*;
import com.google.gson.Gson;
import com.hn.dinggou.*;
import com.hn.dinggou.base.MyApplication;
import com.hn.dinggou.utils.UpdateVersionUtil;
import com.koudai.model.*;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.shadows.*;

public class MyFragmentTest extends ServerTest {

    /** V, I or G for each view: visible, invisible, gone. */
    private String shown(int... ids) {
        String states = "";
        for (int id : ids) {
            // The visibility constants are 0, 4 and 8, so dividing by 4 indexes "VIG"; for
            // example, GONE is 8 / 4 = 2, which gives G.
            states += "VIG".charAt(page.findViewById(id).getVisibility() / 4);
        }
        return states;
    }

    private int image(int id) {
        // Compares the resource id Robolectric recorded when the drawable was loaded, not its
        // pixels.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private MenuBean menuItem(int id, int position) {
        // Reads the adapter's item at that position and casts it to MenuBean, the row type of
        // these menus.
        return (MenuBean) ((AdapterView<?>) page.findViewById(id)).getItemAtPosition(position);
    }

    private void tapBottomMenu(int position) {
        ((AdapterView<?>) page.findViewById(lv_bottom_menu)).performItemClick(null, position, 0);
    }

    private static AccountBean account(String json) {
        // Fields absent from the JSON keep Java defaults (0, false, null), so partial accounts are
        // easy to build.
        return new Gson().fromJson(json, AccountBean.class);
    }

    @Test
    public void startShowsLoggedOutPageAndMenus_activityMenuHiddenForClient101() {
        launch();
        // Start-up has stored client id "102" before the page shows.
        assertEquals("102", DataUtils.getClientId(app()));
        assertEquals("--|--|--|代金券(0张)|请登录/注册", text(tv_enable_money) + "|" + text(tv_integral) + "|"
                + text(tv_ticket_sum) + "|" + text(tv_ticket_number) + "|" + text(tv_nick_name));
        assertEquals(R.mipmap.img_level_tag_1, image(iv_vip_level));
        assertEquals("V2.1.0", menuItem(lv_bottom_menu, 2).getValue());
        assertEquals("VV", shown(iv_new_gift, ll_activity_menu));

        // Preferences are shared by file name, so setting client "101" through the activity
        // affects the next launch, which must hide the activity menu.
        DataUtils.setClientId(page, "101");
        launch();
        assertEquals("G", shown(ll_activity_menu));
    }

    @Test
    public void freshAccountWithTickets_certifiedWithdraw_thenAppSwitch() throws Exception {
        login("13800000001", "123456");
        launch();
        // The balance and the signed icon are filled asynchronously, so both are awaited before
        // the other fields are read.
        waitFor(() -> text(tv_enable_money).equals("12345.60") && image(iv_sign) == R.mipmap.img_my_signed);
        assertEquals("880|代金券(2张)|50", text(tv_integral) + "|" + text(tv_ticket_number) + "|" + text(tv_ticket_sum));
        assertEquals(R.mipmap.icon_ticket_unuse, image(iv_ticket_tips));
        assertEquals(R.mipmap.img_level_tag_3, image(iv_vip_level));
        assertEquals("VV", shown(iv_great_people, iv_message_dot));
        // The visible message dot goes together with a GO_TO_HOME_MY_DOT broadcast.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> MyApplication.GO_TO_HOME_MY_DOT.equals(i.getAction())));
        // A certified account may withdraw, so the next started activity carries page_withdraw.
        page.findViewById(btn_withdraw).performClick();
        assertEquals("page_withdraw", shadowOf(page).getNextStartedActivity().getStringExtra("page"));

        // Tapping the app name opens a picker. Choosing the second app switches to app "5", resets
        // the balance to "--" at once, closes the dialog and later shows that app's balance.
        page.findViewById(tv_app_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("中金", ((TextView) dialog.findViewById(tv_first_app)).getText().toString());
        dialog.findViewById(tv_second_app).performClick();
        assertEquals("5", app().getAppId());
        assertEquals("--", text(tv_enable_money));
        assertFalse(dialog.isShowing());
        waitFor(() -> text(tv_enable_money).equals("88.00"));
        // For app "5" the ticket tip is invisible rather than gone.
        assertEquals("I", shown(iv_ticket_tips));
    }

    @Test
    public void firstRechargeAccount_uncertifiedWithdraw_advert() throws Exception {
        login("13800000002", "654321");
        String link = "http://www.mall.example/first/";
        // The advert is set before launch but stays hidden on first show. It appears after pause
        // and resume, and it hides again once the cached account is replaced by the bare one
        // below.
        app().setAdvertSetting(Collections.singletonList(new HomeData(2, "https://quotes-api.example/img/advert.png", link)));
        launch();
        assertEquals("G", shown(iv_my_advert));
        waitFor(() -> text(tv_ticket_sum).equals("121"));
        assertEquals(R.mipmap.icon_wait_get_tips, image(iv_ticket_tips));
        assertEquals(R.mipmap.img_level_tag_1, image(iv_vip_level));
        assertEquals("GG", shown(iv_great_people, iv_message_dot));
        page.findViewById(btn_withdraw).performClick();
        // An uncertified account gets a toast on withdraw, and no activity is started.
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        controller.pause().resume();
        assertEquals("V", shown(iv_my_advert));
        waitFor(() -> ((ImageView) page.findViewById(iv_my_advert)).getDrawable() != null);
        page.findViewById(iv_my_advert).performClick();
        assertEquals(link, shadowOf(page).getNextStartedActivity().getStringExtra("url"));

        DataUtils.setAccountBean(app(), account("{\"available_balance\":\"0\"}"));
        controller.pause().resume();
        assertEquals("G", shown(iv_my_advert));
    }

    @Test
    public void cachedAccountFirst_thenLogoutAnswerShowsLoggedOutPage() throws Exception {
        login("13800000001", "123456");
        // With a cached account, an expired token and the host pointed at a closed port, the page
        // must draw from the cache alone, showing 7 as "7.00".
        DataUtils.setAccountBean(app(), account("{\"available_balance\":\"7\",\"integral\":5}"));
        DataUtils.setLoginToken(app(), "expired");
        String host = DataUtils.getHost(app());
        DataUtils.setHost(app(), "http://localhost:1/");
        launch();
        assertEquals("7.00|5|金先生", text(tv_enable_money) + "|" + text(tv_integral) + "|" + text(tv_nick_name));
        assertEquals("G", shown(iv_new_gift));
        // With the host restored, resuming lets the server answer the expired token with a logout,
        // which clears the login and resets the page.
        DataUtils.setHost(app(), host);
        controller.pause().resume();
        waitFor(() -> !DataUtils.isLogin(app()));
        assertEquals("请登录/注册--", text(tv_nick_name) + text(tv_enable_money));
    }

    @Test
    public void loginBroadcastRefreshesOnlyVisiblePage() throws Exception {
        // A first page is launched and its fragment hidden, then a second page becomes the visible
        // one; the login broadcast must refresh only that visible page.
        Activity hidden = launch();
        Fragment fragment = hidden.getFragmentManager().findFragmentById(android.R.id.content);
        hidden.getFragmentManager().beginTransaction().hide(fragment).commitNow();
        launch();
        login("13800000001", "123456");
        app().sendBroadcast(new Intent(MyApplication.GO_LOGIN_ACTION));
        waitFor(() -> text(tv_enable_money).equals("12345.60"));
        // The pause gives any late refresh of the hidden page time to arrive before the check.
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals("--", ((TextView) hidden.findViewById(tv_enable_money)).getText().toString());
    }

    @Test
    public void bottomMenuVersionCheck_serviceCallShowsOnceAndDials() throws Exception {
        login("13800000001", "123456");
        launch();
        // Edits Robolectric's package info in place so the installed version reads 2.0.10, older
        // than the server's 2.1.1.
        PackageInfo installed = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        installed.versionName = "2.0.10";
        tapBottomMenu(2);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本V2.1.1", ((TextView) update.findViewById(tv_prompt_title)).getText().toString());
        // Confirming the update enqueues a download whose notification stays visible after
        // completion.
        update.findViewById(btn_prompt_confirm).performClick();
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
                shadowOf(shadowOf(manager).getRequest(0)).getNotificationVisibility());
        // While UpdateVersionUtil.isUpdating is set, a further check only shows a toast. The
        // static flag is cleared by hand so the next check runs.
        tapBottomMenu(2);
        waitFor(() -> "正在下载,下载进度请查看通知栏".equals(ShadowToast.getTextOfLatestToast()));
        UpdateVersionUtil.isUpdating = false;

        installed.versionName = "2.1.1";
        tapBottomMenu(2);
        waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // With an expired login and an empty access token, the version check must fail with the
        // server's invalid-token message.
        DataUtils.setLoginToken(app(), "expired");
        DataUtils.setAccessToken(app(), "");
        tapBottomMenu(2);
        waitFor(() -> "访问令牌无效".equals(ShadowToast.getTextOfLatestToast()));

        int dialogs = ShadowDialog.getShownDialogs().size();
        // Two taps on the service row must add only one dialog; confirming it dials the service
        // number and dismisses the dialog.
        tapBottomMenu(1);
        tapBottomMenu(1);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(btn_prompt_confirm).performClick();
        assertEquals("tel:4001234567", shadowOf(page).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }
}
