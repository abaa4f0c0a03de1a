/*
 * Implements the server calls as form POSTs on a shared background thread pool, then posts the
 * outcome back to the main thread. Every request body starts with the stored access token and
 * login token, followed by the caller's name-value pairs. The reply JSON is read for data, msg and
 * code, and code decides whether the listener gets onSuccess, onLogout or onFailure.
 * getAccessToken signs the client id and timestamp with the sign key and saves the returned token
 * for later requests.
 */
package com.koudai.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.koudai.model.AccountBean;
import com.koudai.model.AppInfoBean;
import com.koudai.model.DataUtils;
import com.koudai.model.ProGroupBean;
import com.koudai.model.TaskDataBean;
import com.koudai.model.UserInfoBean;
import com.koudai.model.VersionBean;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 接口实现：表单POST到DataUtils的主机，应答为 {"code":0,"msg":"","data":...} */
public class AppActionImpl implements AppAction {

    public static final int CODE_SUCCESS = 0;
    /**
     * Sent to onLogout only when the listener implements ActionLogoutCallbackListener; otherwise
     * it is an ordinary failure.
     */
    public static final int CODE_TOKEN_INVALID = 401;

    /**
     * Static, so all instances share it; a cached pool starts a thread per concurrent request and
     * reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    /**
     * Bound to the main looper so listener callbacks can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public AppActionImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getAccessToken(final ActionCallbackListener<Void> listener) {
        String clientId = DataUtils.getClientId(context);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The sign is the lowercase hex MD5 of the client id, timestamp and sign key joined with
        // no separator, in that order.
        String sign = md5(clientId + timestamp + DataUtils.getSignKey(context));
        post("api/access_token", JsonObject.class, new ActionCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Expects data to be an object holding an access_token string; the token is saved
                // before the caller is told.
                DataUtils.setAccessToken(context, data.get("access_token").getAsString());
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                listener.onFailure(errorEvent, message);
            }
        }, "client_id", clientId, "timestamp", timestamp, "sign", sign);
    }

    @Override
    public void getAppList(ActionCallbackListener<List<AppInfoBean>> listener) {
        post("api/app_list", new TypeToken<List<AppInfoBean>>() {
        }.getType(), listener);
    }

    @Override
    public void getProGroupList(String appId, ActionCallbackListener<List<ProGroupBean>> listener) {
        post("api/pro_group_list", new TypeToken<List<ProGroupBean>>() {
        }.getType(), listener, "app_id", appId);
    }

    @Override
    public void getAccount(ActionLogoutCallbackListener<AccountBean> listener) {
        // Sends the stored app id as app_id alongside the two tokens.
        post("api/account", AccountBean.class, listener, "app_id", DataUtils.getAppId(context));
    }

    @Override
    public void getTaskListStat(ActionLogoutCallbackListener<TaskDataBean> listener) {
        post("api/task_stat", TaskDataBean.class, listener);
    }

    @Override
    public void updateVersion(String version, ActionCallbackListener<VersionBean> listener) {
        post("api/version", VersionBean.class, listener, "version", version);
    }

    @Override
    public void login(String phone, String password, ActionCallbackListener<UserInfoBean> listener) {
        post("api/login", UserInfoBean.class, listener, "phone", phone, "password", password);
    }

    @Override
    public String getUrlByNewId(String newsId) {
        // Paths are appended to the host as they are, so the stored host must end with '/'.
        return DataUtils.getHost(context) + "news/" + newsId;
    }

    /** params为成对的名称与值 */
    private <T> void post(final String path, final Type type, final ActionCallbackListener<T> listener,
                          final String... params) {
        // Any Exception in the request is caught, so each call ends with one listener call on the
        // main thread.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The defaults describe a failed request: code -1 and the generic network message
                // reach onFailure when anything below throws.
                int code = -1;
                String message = "网络异常，请稍后重试";
                T data = null;
                try {
                    // URLEncoder throws on a null value, so a missing stored token ends the
                    // request as code -1.
                    String body = "access_token=" + encode(DataUtils.getAccessToken(context))
                            + "&token=" + encode(DataUtils.getLoginToken(context));
                    // Pairs are read two at a time: ("phone", p, "password", w) becomes
                    // &phone=p&password=w. Names are not encoded but values are, and an odd count
                    // throws, ending as code -1.
                    for (int i = 0; i < params.length; i += 2) {
                        body += "&" + params[i] + "=" + encode(params[i + 1]);
                    }
                    // Connecting is limited to 10 seconds; setDoOutput(true) turns the request
                    // into a POST.
                    HttpURLConnection conn = (HttpURLConnection) new URL(DataUtils.getHost(context) + path).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
                    JsonObject result = JsonParser.parseReader(
                            new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
                    // data is parsed before code, so data that does not fit type throws and is
                    // treated as code -1 even when the server reported 0. An HTTP error status
                    // also throws at getInputStream.
                    data = gson.fromJson(result.get("data"), type);
                    // A reply without msg yields an empty message.
                    message = result.has("msg") ? result.get("msg").getAsString() : "";
                    // code is assigned last, so any earlier throw leaves it at -1.
                    code = result.get("code").getAsInt();
                } catch (Exception e) {
                    // 连接失败或应答无法解析：code仍为-1
                }
                // Copied into final locals for use inside the anonymous Runnable.
                final int resultCode = code;
                final String resultMessage = message;
                final T resultData = data;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dispatch: 0 goes to onSuccess, 401 goes to onLogout for logout-aware
                        // listeners, and everything else, including -1, goes to onFailure with the
                        // code as a string, such as "-1" with the network message.
                        if (resultCode == CODE_SUCCESS) {
                            listener.onSuccess(resultData);
                        } else if (resultCode == CODE_TOKEN_INVALID && listener instanceof ActionLogoutCallbackListener) {
                            ((ActionLogoutCallbackListener<T>) listener).onLogout(String.valueOf(resultCode), resultMessage);
                        } else {
                            listener.onFailure(String.valueOf(resultCode), resultMessage);
                        }
                    }
                });
            }
        });
    }

    private static String encode(String value) throws Exception {
        // Form encoding in UTF-8, so a space becomes '+' and non-ASCII characters become
        // percent-escaped bytes.
        return URLEncoder.encode(value, "UTF-8");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // A positive BigInteger with %032x keeps leading zeros, giving exactly 32 lowercase
            // hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Wrapped as unchecked so callers of md5 need no try block.
            throw new IllegalStateException(e);
        }
    }
}
