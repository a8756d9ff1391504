// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.util;

import android.content.Context;

public final class AutoUtil {
    private AutoUtil() {
    }

    /** Scales a design size in pixels to the screen; here the design matches, so px is returned. */
    public static int calDesignSizeWithPX(Context context, int px) {
        return px;
    }
}
