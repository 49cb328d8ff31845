package com.weather.airquality.utils;

import dh.b_2;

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
        b_2 time = new b_2(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.000Z").e(dateString));
        return time.r0(Locale.US);
    }

    public static Calendar getCurrentDateTimeByOffset(int offset) {
        return getDateTimeByOffset(System.currentTimeMillis(), offset).r0(Locale.US);
    }

    public static b_2 getDateTimeByOffset(long millis, int offset) {
        DateTimeZone timeZoneInfo = DateTimeZone.g(offset);
        b_2 time = new b_2(millis, timeZoneInfo);
        return time;
    }


    public static Date getLocalDate(String date) {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getDefault());

        try {
            return utcFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
