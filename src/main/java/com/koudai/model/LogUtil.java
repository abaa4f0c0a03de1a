/*
 * Debug logging under one fixed tag; clearing the public isShowingLog flag silences every call
 * process-wide.
 */
package com.koudai.model;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "koudai";
    public static boolean isShowingLog = true;

    public static void d(String msg) {
        if (isShowingLog) {
            Log.d(TAG, msg);
        }
    }
}
