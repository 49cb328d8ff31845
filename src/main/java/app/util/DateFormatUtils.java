/*
 * Formats instants as date text in a fixed UTC offset given in milliseconds, using Joda-Time
 * patterns and the device locale from LanguageManager. formatDate picks its pattern from the saved
 * DATE_FORMAT preference, then the system date setting, then a built-in default.
 * formatWeekdayAndDate builds on it so the result starts with an abbreviated weekday. Every method
 * logs its errors and returns an empty string instead of throwing.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import common.Logger;
import common.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Locale;

import notifications.LanguageManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.AbstractInstant;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateFormatUtils {


    public static String formatWeekdayAndDate(Context context, int offsetMillis) {


        StringBuilder sb = new StringBuilder();

        String weekDay = formatPattern(System.currentTimeMillis(), offsetMillis, "EEE");
        String date = formatDate(context, System.currentTimeMillis(), offsetMillis);


        // Prepends the weekday only when the date does not already begin with it: with weekDay
        // "Mon", the date "Mon, Jan 05" stays as is, while "05/01" becomes "Mon, 05/01".
        if (!date.startsWith(weekDay)) {

            sb.append(weekDay).append(", ");
        }

        sb.append(date);

        return sb.toString().trim();
    }


    public static String formatDate(Context context, long time, int offsetMillis) {
        try {

            String dateFormat = "EEE, MMM dd";

            // A fixed-offset zone, so no daylight-saving rules apply; for example, 3600000 gives
            // UTC+01:00.
            DateTimeZone timeZoneInfo = DateTimeZone.forOffsetMillis(offsetMillis);

            AbstractInstant zonedTime = new DateTime(time, timeZoneInfo);


            String userDateFormat = PreferenceStore.getString(context, "DATE_FORMAT", "");


            //If user has selected a date format, use it,
            //otherwise try to read the system setting
            if (userDateFormat.isEmpty() || userDateFormat.equalsIgnoreCase("SYSTEM_DATE_FORMAT")) {
                try {
                    String systemDateFormat = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);

                    if (!TextUtils.isEmpty(systemDateFormat)) {

                        // The system setting holds a java.text pattern, so SimpleDateFormat is
                        // used here instead of Joda. If the setting is empty, control falls
                        // through to the default Joda pattern below.
                        SimpleDateFormat sdf = new SimpleDateFormat(systemDateFormat, LanguageManager.getSystemLocale(context.getResources()));

                        return sdf.format(zonedTime.toDate()).trim();
                    }
                } catch (Exception ex) {
                    Logger.logError(ex);
                }
            } else {
                // If Joda cannot parse a saved pattern, forPattern throws and the outer catch
                // returns an empty string.
                dateFormat = userDateFormat;
            }


            DateTimeFormatter date_formatter = DateTimeFormat.forPattern(dateFormat);

            Locale systemLocale = LanguageManager.getSystemLocale(context.getResources());

            return date_formatter.withLocale(systemLocale).print(zonedTime);
        } catch (Exception e) {
            Logger.logError(e);

            return "";
        }
    }


    public static String formatPattern(long time, int offsetMillis, String format) {
        try {
            DateTimeFormatter date_formatter = null;
            try {
                date_formatter = DateTimeFormat.forPattern(format);
            } catch (Exception ex) {
                // An invalid pattern falls back to the default instead of failing; formatNow has
                // no such fallback and returns an empty string.
                date_formatter = DateTimeFormat.forPattern("EEE, MMM dd");
            }

            DateTimeZone timeZoneInfo = DateTimeZone.forOffsetMillis(offsetMillis);

            DateTime zonedTime = new DateTime(time, timeZoneInfo);

            return date_formatter.print(zonedTime);
        } catch (Exception e) {
            Logger.logError(e);

            return "";
        }

    }

    public static String formatNow(int offsetMillis,String format) {
        try {

            DateTimeFormatter date_formatter = DateTimeFormat.forPattern(format);

            DateTimeZone timeZoneInfo = DateTimeZone.forOffsetMillis(offsetMillis);

            DateTime zonedTime = new DateTime(System.currentTimeMillis(), timeZoneInfo);

           return date_formatter.print(zonedTime);
        } catch (Exception e) {
            Logger.logError(e);

            return "";
        }
    }
}
