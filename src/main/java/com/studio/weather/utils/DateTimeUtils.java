/*
 * Builds a new SimpleDateFormat on each call, in the default locale with the given zone, so calls
 * share no formatter state.
 */
package com.studio.weather.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats a time in a given time zone.
 */
public class DateTimeUtils {

    public static String formatTime(long timeMillis, TimeZone timeZone, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(timeMillis));
    }
}
