// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Tag is the class's simple name. */
    public static void d(Class<?> cls, Object msg) {
        d(cls != null ? cls.getSimpleName() : TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
