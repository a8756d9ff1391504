// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.util;

import java.util.UUID;

public final class EncodeUtil {
    private EncodeUtil() {
    }

    /** A random UUID as 32 hex digits without dashes. */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
