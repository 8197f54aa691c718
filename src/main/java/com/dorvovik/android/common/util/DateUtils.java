/*
 * Small helpers for java.sql.Timestamp: the current time, parsing and formatting.
 */
package com.dorvovik.android.common.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class DateUtils {
    
    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static Timestamp parseTimestamp(String string) {
        // Timestamp.valueOf needs the form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
        // IllegalArgumentException otherwise.
        return Timestamp.valueOf(string);
    }
    
    public static String formatTimestamp(Timestamp timestamp) {
        return formatTimestampWithPattern(timestamp, "yyyy-MM-dd HH:mm:ss");
    }
    
    public static String formatTimestampWithPattern(Timestamp timestamp, String pattern) {
        // Builds a new SimpleDateFormat on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(timestamp);
    }

}
