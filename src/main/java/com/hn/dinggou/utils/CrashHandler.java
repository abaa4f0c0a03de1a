/*
 * Process-wide crash logger. init installs it as the default uncaught-exception handler and
 * remembers the previous one. On a crash it writes the stack trace to a timestamped file in the
 * app's files directory, then passes the exception to the previous handler so normal crash
 * handling still happens.
 */
package com.hn.dinggou.utils;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;

/** 未捕获异常：把堆栈写到files目录，再交给原来的处理器 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // The previous handler is saved before the replacement so the chain can continue after
        // logging.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The millisecond timestamp gives each crash its own file, named in the form
        // crash-<millis>.log.
        File file = new File(mContext.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
        try (PrintWriter writer = new PrintWriter(file, "UTF-8")) {
            ex.printStackTrace(writer);
        } catch (Exception e) {
            // Write failures are swallowed so the original exception still reaches the previous
            // handler below.
            e.printStackTrace();
        }
        // With no previous handler, the thread simply ends after the log is written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
