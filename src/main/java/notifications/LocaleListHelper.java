package notifications;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Helper class for LocaleList (API Level 24+)
 * */
public final class LocaleListHelper {
    public LocaleListHelper() {
    }

    /**
     * Only valid from API 24 on. Array order is the locale priority order.
     */
    public static LocaleList toLocaleList(Locale[] array) {
        return new LocaleList(array);
    }
}
