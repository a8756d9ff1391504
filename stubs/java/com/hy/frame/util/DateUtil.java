// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getNowDateStr() {
        return getNowDateStr(null);
    }

    /** Now in the given SimpleDateFormat pattern (null: yyyy-MM-dd HH:mm:ss). */
    public static String getNowDateStr(String format) {
        return format(new Date(), format);
    }

    /** A time in seconds since the epoch (as the app keeps it) in the given pattern (null: default). */
    public static String getDateStr(long seconds, String format) {
        return format(new Date(seconds * 1000L), format);
    }

    private static String format(Date date, String format) {
        return new SimpleDateFormat(format != null ? format : DEFAULT_FORMAT, Locale.CHINA).format(date);
    }
}
