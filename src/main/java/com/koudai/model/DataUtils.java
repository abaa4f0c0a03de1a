/*
 * Wraps one private SharedPreferences file in static typed getters and setters for connection
 * settings, tokens, profile text and a cached account. Every write goes through apply(), so it is
 * visible to later reads in the process at once and reaches disk asynchronously. String reads
 * default to the empty string, and isLogin treats an empty login token as logged out. The account
 * is kept as one Gson JSON string and rebuilt on every read.
 */
package com.koudai.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/** 本地保存的数据(SharedPreferences) */
public class DataUtils {

    /**
     * Every key lives in this one file; renaming it leaves previously saved values unreadable.
     */
    private static final String SP_NAME = "koudai_data";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void setString(Context context, String key, String value) {
        getSP(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        // A missing key yields "" rather than null, so callers such as the tests can call
        // isEmpty() without a null check.
        return getSP(context).getString(key, "");
    }

    /**
     * Writes a boolean under the caller's key, also through apply().
     */
    public static void setBooleanSPByTag(Context context, String tag, boolean value) {
        getSP(context).edit().putBoolean(tag, value).apply();
    }

    public static void setHost(Context context, String host) {
        setString(context, "host", host);
    }

    public static String getHost(Context context) {
        return getString(context, "host");
    }

    public static void setApiKMapHost(Context context, String host) {
        setString(context, "api_k_map_host", host);
    }

    public static void setClientId(Context context, String clientId) {
        setString(context, "client_id", clientId);
    }

    public static String getClientId(Context context) {
        return getString(context, "client_id");
    }

    public static void setSignKey(Context context, String signKey) {
        setString(context, "sign_key", signKey);
    }

    public static String getSignKey(Context context) {
        return getString(context, "sign_key");
    }

    public static void setAccessToken(Context context, String accessToken) {
        setString(context, "access_token", accessToken);
    }

    public static String getAccessToken(Context context) {
        return getString(context, "access_token");
    }

    public static void setAppId(Context context, String appId) {
        setString(context, "app_id", appId);
    }

    public static String getAppId(Context context) {
        return getString(context, "app_id");
    }

    /** 登录令牌，空为未登录 */
    public static void setLoginToken(Context context, String token) {
        setString(context, "login_token", token);
    }

    public static String getLoginToken(Context context) {
        return getString(context, "login_token");
    }

    public static boolean isLogin(Context context) {
        // Login state is derived, not stored: any non-empty token counts, even one the server no
        // longer accepts, such as the "expired" token the tests save.
        return !TextUtils.isEmpty(getLoginToken(context));
    }

    public static void setRegister(Context context, boolean register) {
        setBooleanSPByTag(context, "sp_register", register);
    }

    public static void setWelcomeShowed(Context context, boolean showed) {
        setBooleanSPByTag(context, "sp_welcome_showed", showed);
    }

    public static void setNickName(Context context, String nickName) {
        setString(context, "nick_name", nickName);
    }

    public static String getNickName(Context context) {
        return getString(context, "nick_name");
    }

    public static void setAccountBean(Context context, AccountBean bean) {
        // Stores the whole bean as JSON under one key; the separate available_balance and header
        // keys below are written independently and are not updated by this call.
        setString(context, "account", new Gson().toJson(bean));
    }

    public static AccountBean getAccountBean(Context context) {
        // Returns a new object on each call; when nothing is stored, Gson parses the empty string
        // to null, which isFirstRecharge checks for.
        return new Gson().fromJson(getString(context, "account"), AccountBean.class);
    }

    public static void setAvailableBalance(Context context, String balance) {
        setString(context, "available_balance", balance);
    }

    public static void setHeader(Context context, String header) {
        setString(context, "header", header);
    }

    public static boolean isFirstRecharge(Context context) {
        AccountBean bean = getAccountBean(context);
        // False both when no account is cached and when the cached flag is false.
        return bean != null && bean.isIs_first_recharge();
    }
}
