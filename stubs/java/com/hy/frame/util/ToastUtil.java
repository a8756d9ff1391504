// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    /** A short toast; nothing when the context is null or the message empty. */
    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
