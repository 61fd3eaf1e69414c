package com.solvolio.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. Timestamps are milliseconds since the epoch, in the device's time
 * zone.
 */
public class DateUtil {

    /** A date as shown to the user, e.g. 2020年05月01日. */
    public static String date2String(long millis) {
        return formatDateToString(millis, "yyyy年MM月dd日");
    }

    public static String formatDateToString(long millis, String pattern) {
        // A new SimpleDateFormat per call because the class is not thread-safe; Locale.CHINA fixes
        // the output whatever the device language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Parses a date written in the given pattern; 0 when it does not match. */
    public static long date2TimeStamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The day as yyyyMMdd, e.g. 20200501. */
    public static String datalong2yyyyMMdd(long millis) {
        return formatDateToString(millis, "yyyyMMdd");
    }
}
