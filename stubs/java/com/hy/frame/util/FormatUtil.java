// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.util;

import java.util.regex.Pattern;

public final class FormatUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private FormatUtil() {
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** A Chinese mobile number: 11 digits, 1 then 3-9. */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
