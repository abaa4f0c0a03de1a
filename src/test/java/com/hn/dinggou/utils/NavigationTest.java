/*
 * Checks every entry point on the My page. When logged in, each opens its screen with the expected
 * url extra; when logged out, each guarded one opens the login screen while settings does not. It
 * also covers login-screen validation and the success broadcast, the forced-update dialog and APK
 * download, and the crash handler's trace file and hand-off. ENTRIES drives the first two tests
 * through tap.
 */
package com.hn.dinggou.utils;

import static com.hn.dinggou.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.hn.dinggou.*;
import com.hn.dinggou.activity.*;
import com.hn.dinggou.base.*;
import com.koudai.model.*;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class NavigationTest extends ServerTest {

    /** View, or menu and position; the screen it opens; its URL extra. */
    private static final Object[][] ENTRIES = {
            {view_message, MessageActivity.class},
            {view_customer_service, WebViewActivity.class, "http://www.mall.example/service/"},
            {ll_user_ticket, TicketNewListActivity.class}, {iv_header, UpdateInfoActivity.class},
            {tv_check_more, WelfareActivity.class}, {iv_sign, SignActivity.class},
            {ll_my_welfare, WelfareActivity.class}, {ll_vip, UserCenterActivity.class},
            {tv_money_record, MoneyRecordActivity.class}, {btn_recharge, BeforeRechargeActivity.class},
            {gv_menu, 0, InvestSchoolNewActivity.class},
            {gv_menu, 1, WebViewActivity.class, "https://quotes-api.example/news/12405"},
            {gv_menu, 2, WebViewActivity.class, "http://www.mall.example/service/"},
            {gv_menu, 3, ShoppingMallActivity.class},
            {gv_activity_menu, 0, WebViewActivity.class, "http://www.mall.example/scratchcard/"},
            {gv_activity_menu, 1, WebViewActivity.class, "http://www.mall.example/atm/"},
            {gv_activity_menu, 2, GuessActivity.class},
            {lv_bottom_menu, 0, GetGoodsActivity.class},
            {lv_bottom_menu, 3, WebViewActivity.class, "https://quotes-api.example/news/21847"},
            {lv_bottom_menu, 4, SettingActivity.class}};

    /**
     * An Integer in entry[1] means an adapter row position; anything else, null included, means a
     * plain click. Returns the next started intent, or null when nothing was started.
     */
    private Intent tap(Object[] entry) {
        View view = page.findViewById((Integer) entry[0]);
        if (entry[1] instanceof Integer) {
            ((AdapterView<?>) view).performItemClick(null, (Integer) entry[1], 0);
        } else {
            view.performClick();
        }
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreensWhenLoggedIn() throws Exception {
        login("13800000001", "123456");
        launch();
        for (Object[] entry : ENTRIES) {
            Intent intent = tap(entry);
            // Row entries hold the class at index 2 and view entries at index 1, with any url
            // right after it. So {gv_menu, 1, WebViewActivity, url} reads the class at 2 and the
            // url at 3.
            int at = entry[1] instanceof Integer ? 2 : 1;
            assertEquals(((Class<?>) entry[at]).getName(), intent.getComponent().getClassName());
            // Entries without a url must start their screen with no url extra at all.
            assertEquals(entry.length > at + 1 ? entry[at + 1] : null, intent.getStringExtra(RouteUtil.EXTRA_URL));
        }
        // The money-record entry must also pass type 0; the default of -1 exposes a missing extra.
        assertEquals(0, tap(new Object[]{tv_money_record, null}).getIntExtra(RouteUtil.EXTRA_TYPE, -1));
        // The fourth activity-menu row starts no screen.
        assertNull(tap(new Object[]{gv_activity_menu, 3}));
    }

    @Test
    public void guardedEntriesOpenLoginWhenLoggedOut_settingsDoesNot() {
        launch();
        for (Object[] entry : ENTRIES) {
            // Every guarded entry, rows included, redirects to login when logged out.
            assertEquals(LoginActivity.class.getName(), tap(entry).getComponent().getClassName());
        }
        assertEquals(LoginActivity.class.getName(), tap(new Object[]{tv_nick_name, null}).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(new Object[]{view_setting, null}).getComponent().getClassName());
    }

    @Test
    public void loginScreen() throws Exception {
        // Start-up must finish first so that the login request goes out after the access token is
        // fetched.
        waitFor(() -> !app().isGroupEmpty());
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        EditText phone = login.findViewById(et_phone);
        EditText password = login.findViewById(et_password);
        View button = login.findViewById(btn_login);
        // With only a password entered, validation shows a toast and sends no request.
        password.setText("123456");
        button.performClick();
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000001");
        password.setText("wrong");
        button.performClick();
        // A wrong password reaches the server, whose message is shown as a toast.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        password.setText("123456");
        button.performClick();
        // On success the screen finishes, and the token and nickname are stored. The last
        // broadcast is GO_LOGIN_ACTION carrying the UserInfoBean.
        waitFor(login::isFinishing);
        assertTrue(DataUtils.isLogin(app()));
        assertEquals("金先生", DataUtils.getNickName(app()));
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals(MyApplication.GO_LOGIN_ACTION, broadcast.getAction());
        assertEquals("金先生", ((UserInfoBean) broadcast.getSerializableExtra(BaseFragment.EXTRA_USER)).getNickname());
    }

    @Test
    public void forcedUpdateCannotBeCancelled_downloadApkEnqueues() {
        String apk = "https://quotes-api.example/apk/a.apk";
        // "1" matches the forced value of VersionBean's is_update, so the dialog must be
        // non-cancelable and have no cancel button.
        new UpdateVersionUtil(Robolectric.setupActivity(SettingActivity.class), "2.1.1", apk, "内容", "1").checkUpdateInfo();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(btn_prompt_cancel).getVisibility());
        // Calling dowloadApk directly must enqueue exactly one DownloadManager request.
        app().dowloadApk(apk);
        assertEquals(1, shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void crashWritesTraceAndReachesPreviousHandler() throws Exception {
        Throwable[] reached = new Throwable[1];
        // A recording handler is installed first so init can take it as the previous handler. The
        // crash must be written to filesDir and then passed on to that handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> reached[0] = e);
        CrashHandler.getInstance().init(app());
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, reached[0]);
        // Takes the first file in filesDir as the trace file.
        File log = app().getFilesDir().listFiles()[0];
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("boom"));
    }
}
