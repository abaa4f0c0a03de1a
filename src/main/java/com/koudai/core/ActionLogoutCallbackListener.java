/*
 * Callback variant that AppActionImpl sends code-401 replies to through onLogout.
 */
package com.koudai.core;

/** 需要登录的请求的回调：登录令牌失效时调用onLogout */
public interface ActionLogoutCallbackListener<T> extends ActionCallbackListener<T> {

    void onLogout(String errorEvent, String message);
}
