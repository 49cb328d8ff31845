package app.extensions;

import format.DateTimeFormatterFactory;
import format.DateTimePattern;

import java.util.Calendar;
import java.util.Locale;

import time.ZonedTime;

public final class DateStringsKt {
    /**
     * The pattern has a literal .000 fraction, so input with other milliseconds does not match.
     * The result uses Locale.US.
     */
    public static final Calendar parseDate(String str) {
        DateTimePattern formatter = DateTimeFormatterFactory.create("yyyy-MM-dd'T'HH:mm:ss.000Z");
        return new ZonedTime(formatter.parse(str)).withLocale(Locale.US);
    }
}
