// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActUtil {
    private ActUtil() {
    }

    public static void startAct(Context context, Class<?> cls) {
        startAct(context, cls, null);
    }

    /** Starts cls with args as extras; adds FLAG_ACTIVITY_NEW_TASK when context is no Activity. */
    public static void startAct(Context context, Class<?> cls, Bundle args) {
        if (context == null || cls == null) return;
        Intent intent = new Intent(context, cls);
        if (args != null) intent.putExtras(args);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
