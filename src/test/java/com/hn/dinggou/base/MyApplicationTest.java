/*
 * Exercises MyApplication against the local ApiServer. It covers the start-up chain of access
 * token, apps and groups; grouping and ordering of products; quotes arriving as TCP JSON; app
 * switching and advert lookup; the temporary back stack; resume state; image loading; network
 * failure; and the default header and footer for refresh layouts. Start-up runs asynchronously, so
 * most tests first wait on isGroupEmpty or isAppEmpty.
 */
package com.hn.dinggou.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.widget.*;
import com.hn.dinggou.*;
import com.hn.dinggou.activity.*;
import com.koudai.model.*;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import java.util.*;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyApplicationTest extends ServerTest {

    @Test
    public void startGetsTokenThenAppsThenGroups_loggedInSkipsToken() throws Exception {
        waitFor(() -> !app().isGroupEmpty());
        String token = DataUtils.getAccessToken(app());
        // Start-up must have fetched and saved an access token.
        assertFalse(token.isEmpty());
        assertEquals("4", app().getAppId());
        assertEquals("中金", app().getAppName());

        DataUtils.setLoginToken(app(), "saved");
        // A second application instance is built by hand, so its base context is attached before
        // onCreate can reach preferences.
        MyApplication restarted = new MyApplication();
        restarted.attachBaseContext(app().getBaseContext());
        restarted.onCreate();
        waitFor(() -> !restarted.isGroupEmpty());
        // With a login token saved, the new instance's start-up keeps the stored access token
        // unchanged.
        assertEquals(token, DataUtils.getAccessToken(restarted));
    }

    @Test
    public void groupsByApp_xagFirst_firstGoodsChecked_refreshFetchesAnew_quotes() throws Exception {
        waitFor(() -> !app().isGroupEmpty());
        Answer<List<ProGroupBean>> all = new Answer<>();
        // The answer holds all four groups the server returns.
        app().getProGroupList("0", true, all);
        assertEquals(4, all.await().data.size());
        // For app "4", formatGroupList puts XAG first, as XAGModule does, and the second group's
        // first goods item is checked; app "5" has two groups.
        List<ProGroupBean> zhongJin = app().formatGroupList("4");
        assertEquals("XAG", zhongJin.get(0).getPro_code());
        assertTrue(zhongJin.get(1).getGoods_list().get(0).isChecked());
        assertEquals(2, app().formatGroupList("5").size());

        // Kept for an identity check: after refreshGroupList the lookup must return a different
        // object, showing that the groups were fetched again.
        ProGroupBean before = app().getProGroupBeanByCode("XAU");
        Answer<List<ProGroupBean>> current = new Answer<>();
        // Read without await, so the current list must be delivered synchronously.
        app().getCurrentProGroupList(current);
        assertEquals("XAG", current.data.get(0).getPro_code());
        app().refreshGroupList();
        waitFor(() -> app().getProGroupBeanByCode("XAU") != before);
        assertNull(app().getProGroupBeanByCode("CU"));

        // This quote sets XAU's latest price to 390.5, as the assertions below check.
        String json = "[{\"d\":390.5,\"pc\":\"XAU\",\"a\":\"4\"}]";
        app().setTcpJson(json);
        // Sent twice so the test can check that identical JSON updates the price but broadcasts
        // the price-change action only once.
        app().setTcpJson(json);
        assertEquals(390.5, app().getPriceMap().get("XAU").getLatest_price(), 0);
        assertEquals(1, shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> MyApplication.TCP_PRICE_CHANGE_ACTION.equals(i.getAction())).count());
        // refreshProPrice copies the quoted price into the XAU group.
        app().refreshProPrice();
        assertEquals(390.5, app().getProGroupBeanByCode("XAU").getLatest_price(), 0);
    }

    @Test
    public void appSwitch_advertSetting_tempActivities_resumeState() throws Exception {
        waitFor(() -> !app().isAppEmpty());
        // Switching the app id also changes the name reported for the app.
        app().setAppId("5");
        assertEquals("爱淘", app().getAppName());

        // There is no type-2 advert before setting; afterwards, lookup by type returns the very
        // object passed in.
        assertNull(app().getAdvertSetting(2));
        HomeData advert = new HomeData(2, "", "");
        app().setAdvertSetting(Arrays.asList(new HomeData(1, "", ""), advert));
        assertEquals(advert, app().getAdvertSetting(2));

        // The activities are only created, never resumed.
        Activity setting = Robolectric.buildActivity(SettingActivity.class).create().get();
        Activity message = Robolectric.buildActivity(MessageActivity.class).create().get();
        app().addTempActivityInBackStack(setting);
        app().addTempActivityInBackStack(message);
        // Clearing with a class finishes every tracked activity except those of that class, and
        // the plain call finishes the rest. Repeating both on the emptied list must not fail.
        app().clearTempActivityInBackStack(MessageActivity.class);
        assertTrue(setting.isFinishing());
        assertFalse(message.isFinishing());
        app().clearTempActivityInBackStack();
        assertTrue(message.isFinishing());
        app().clearTempActivityInBackStack(MessageActivity.class);
        app().clearTempActivityInBackStack();

        // The screen-off broadcast is delivered once the main looper idles and clears the resume
        // flag; a UI-hidden memory trim must clear it as well.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app().isAppResume());
        app().setAppResume(true);
        app().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertFalse(app().isAppResume());
    }

    @Test
    public void imagesFromUrlReachImageViews() throws Exception {
        ImageView plain = new ImageView(app());
        ImageView round = new ImageView(app());
        // Both views are given a 48 by 48 layout before loading so they have a size; the https
        // URLs reach the local server through the proxy.
        plain.layout(0, 0, 48, 48);
        round.layout(0, 0, 48, 48);
        app().showImageByUrl(app(), "https://quotes-api.example/img/header.png", plain);
        app().showImageRoundOptions(app(), "https://quotes-api.example/img/header.png", round, 8);
        waitFor(() -> plain.getDrawable() != null && round.getDrawable() != null);
    }

    @Test
    public void requestToUnreachableServerFails() throws Exception {
        // Nothing listens on port 1 locally, so the account request must end in onFailure with a
        // message.
        DataUtils.setHost(app(), "http://localhost:1/");
        Answer<AccountBean> unreachable = new Answer<>();
        app().getAppAction().getAccount(unreachable);
        assertNotNull(unreachable.await().failure);
    }

    @Test
    public void refreshLayoutGetsTheAppsDefaultHeaderAndFooter() {
        // Built directly with no attribute set, so the header and footer come from defaults the
        // application registers.
        SmartRefreshLayout layout = new SmartRefreshLayout(app(), null);
        assertTrue(layout.getRefreshHeader() instanceof ClassicsHeader);
        assertTrue(layout.getRefreshFooter() instanceof ClassicsFooter);
    }
}
