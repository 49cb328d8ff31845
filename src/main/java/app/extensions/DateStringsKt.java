/*
 * Turns ISO-style timestamp text into a Calendar via Joda-Time, using the US locale.
 */
package app.extensions;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;

public final class DateStringsKt {
    public static final Calendar parseDate(String dateText) {
        // The pattern expects literal ".000" milliseconds, so any other millisecond digits fail to
        // parse and throw.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.000Z");
        return new DateTime(formatter.parseMillis(dateText)).toCalendar(Locale.US);
    }
}
