/*
 * Base class for the Robolectric tests. It starts one ApiServer per JVM and routes every https URL
 * through an HTTP proxy at that server's port, so requests to the app's real hostnames arrive
 * locally. Its helpers launch MainActivity, read view texts, poll for asynchronous results while
 * running the main looper, and log in. Answer records a callback's outcome for waitFor, and login
 * stores the token and nickname so DataUtils.isLogin turns true.
 */
package com.hn.dinggou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.widget.*;
import com.hn.dinggou.activity.MainActivity;
import com.hn.dinggou.base.MyApplication;
import com.koudai.core.ActionLogoutCallbackListener;
import com.koudai.model.*;
import com.koudai.server.ApiServer;
import java.io.IOException;
import java.net.*;
import java.util.concurrent.Callable;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Runs the app under Robolectric against the stand-in API server: https requests reach it as http. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ServerTest {

    private static ApiServer server;
    protected ActivityController<MainActivity> controller;
    protected Activity page;

    @BeforeClass
    public static void startServer() throws Exception {
        // The static guard runs this setup once per JVM: each test class re-runs @BeforeClass, and
        // a second URL.setURLStreamHandlerFactory call throws.
        if (server == null) {
            // Port 0 lets the server choose a free port, which getPort then reports for the proxy
            // address.
            server = new ApiServer(0);
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort()));
            // Returning null for every other protocol keeps the JDK's default handlers for http,
            // file and the rest.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                protected URLConnection openConnection(URL url) throws IOException {
                    // Keeps the host, port and path but switches the scheme. The request goes
                    // through the proxy as plain HTTP with the original host, and a URL without a
                    // port passes -1, which means the scheme default.
                    return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection(proxy);
                }
            });
        }
    }

    protected static MyApplication app() {
        return MyApplication.getApplication();
    }

    protected Activity launch() {
        // setup() runs create through resume and visible, so the page is on screen on return. Each
        // call builds a new activity and replaces both controller and page.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return page = controller.get();
    }

    protected String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that is already true returns without
        // running the main looper.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Idling the main looper after each 10 ms sleep runs callbacks that background work
            // posted there; without it, a condition set from such a callback would never become
            // true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Collects the single outcome of an app callback; await returns as soon as any of the three
     * fields is set.
     */
    public static class Answer<T> implements ActionLogoutCallbackListener<T> {
        public T data;
        public String failure;
        public String logout;

        public void onSuccess(T data) {
            this.data = data;
        }

        public void onFailure(String errorEvent, String message) {
            failure = message;
        }

        public void onLogout(String errorEvent, String message) {
            logout = message;
        }

        public Answer<T> await() throws Exception {
            // A success that delivers null data looks like no answer and ends in the timeout.
            waitFor(() -> data != null || failure != null || logout != null);
            return this;
        }
    }

    protected static void login(String phone, String password) throws Exception {
        // Waits for the groups, which the start-up chain loads after fetching the access token, so
        // the login request is sent after start-up has finished.
        waitFor(() -> !app().isGroupEmpty());
        Answer<UserInfoBean> user = new Answer<>();
        app().getAppAction().login(phone, password, user);
        UserInfoBean data = user.await().data;
        // A failed login leaves data null and throws here; on success, storing the token is what
        // DataUtils.isLogin checks.
        DataUtils.setLoginToken(app(), data.getToken());
        DataUtils.setNickName(app(), data.getNickname());
    }
}
