/*
 * Converts time strings and epoch milliseconds into Calendar, DateTime and Date values, using
 * Joda-Time for fixed-offset zones and SimpleDateFormat for UTC strings.
 */
package com.weather.airquality.utils;

import org.joda.time.DateTime;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {


    public static Calendar fromDateStringToCalendar(String dateString) {
        // The millisecond field must be the literal 000. A string that does not match throws
        // IllegalArgumentException, and the resulting calendar uses the default zone.
        DateTime time = new DateTime(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.000Z").parseMillis(dateString));
        return time.toCalendar(Locale.US);
    }

    public static Calendar getCurrentDateTimeByOffset(int offset) {
        return getDateTimeByOffset(System.currentTimeMillis(), offset).toCalendar(Locale.US);
    }

    public static DateTime getDateTimeByOffset(long millis, int offset) {
        // The offset is in milliseconds, for example 25200000 for UTC+7. DateTimeZone rejects
        // offsets beyond plus or minus 23:59:59.999.
        DateTimeZone timeZoneInfo = DateTimeZone.forOffsetMillis(offset);
        DateTime time = new DateTime(millis, timeZoneInfo);
        return time;
    }


    public static Date getLocalDate(String date) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // Setting UTC makes the literal trailing Z mean UTC, and a ParseException gives null.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            return utcFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
