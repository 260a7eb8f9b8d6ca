/*
 * Formats play lengths and timestamps as text. The three SimpleDateFormat objects are shared
 * static fields that use the default locale and time zone. SimpleDateFormat keeps internal state
 * while formatting, so each method locks the instance it uses.
 */
package com.zenlanex.videoconvert.until;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static SimpleDateFormat COMPACT_TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * duration is in milliseconds and is cut down to whole seconds. For example, 3725000 gives
     * 3725 s, which prints as "01:02:05", while 125000 has no hours and prints as "02:05".
     */
    public static String formatDuration (long duration) {
        int totalSeconds = (int) (duration / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ?
                String.format(Locale.US,"%02d:%02d:%02d", hours, minutes, seconds).toString() :
                String.format(Locale.US,"%02d:%02d", minutes, seconds).toString();
    }

    /**
     * format(Object) accepts a Number and treats it as epoch milliseconds, so the long is boxed
     * and formatted directly.
     */
    public static String formatDateTime(long timestamp) {
        synchronized (DATE_TIME_FORMAT) {
            return DATE_TIME_FORMAT.format(timestamp);
        }
    }

    public static String currentCompactTimestamp () {
        synchronized (COMPACT_TIMESTAMP_FORMAT) {
            return COMPACT_TIMESTAMP_FORMAT.format(new Date()).toString();
        }
    }

    public static String currentDateTime() {
        synchronized (DATE_TIME_FORMAT) {
            return DATE_TIME_FORMAT.format(new Date()).toString();
        }
    }
}
