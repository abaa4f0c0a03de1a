/*
 * Result callback for AppAction requests, delivering either data or an error code and message.
 */
package com.koudai.core;

/** 请求结果回调，在主线程调用 */
public interface ActionCallbackListener<T> {

    void onSuccess(T data);

    void onFailure(String errorEvent, String message);
}
