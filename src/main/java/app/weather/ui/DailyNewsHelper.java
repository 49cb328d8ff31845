package app.weather.ui;

import common.PreferenceStore;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.widget.BaseWidgetProvider;

import com.studio.weather.receivers.ScreenStateReceiver;

import events.EventType;

import app.analytics.AnalyticsLogger;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Helper class that manages logic for **Daily Weather News**, including:
 *
 * <ul>
 *   <li>Daily news timing validation
 *   <li>News enable/disable flag handling
 *   <li>Turning off-state tracking
 *   <li>Date normalization
 *   <li>Screen ON/OFF BroadcastReceiver registration
 * </ul>
 *
 * This class does NOT perform network calls and does NOT handle UI; it only manages persistent
 * preferences and scheduling logic.
 */
public class DailyNewsHelper {

    /**
     * Determines whether the “turn-off description” dialog should be shown. It only shows a
     * limited number of times (<10).
     */
    public static boolean shouldShowTurnOffDescription(Context context) {
        // Counts 0 to 9 allow the description, so it shows at most ten times if each show is
        // counted.
        Integer count =
                PreferenceStore.getInt(
                        context, "com.smartapps.studio.weatherCOUNT_TURN_OFF_DESCRIPTION", 0);
        return count < 10;
    }

    /**
     * Determines whether the app should show daily weather news right now.
     *
     * <p>Rules:
     *
     * <ol>
     *   <li>If the feature is disabled → return false
     *   <li>Only during the hours 5 to 9
     *   <li>Do NOT show if already shown today
     * </ol>
     *
     * @param context Application context
     * @return true if app may display daily weather news now
     */
    public static boolean shouldShowNewsNow(Context context) {
        if (!DailyNewsHelper.isNewsEnabled(context)) {
            return false;
        }

        // "HH" is 24-hour, so the window 5..9 covers 05:00 to 09:59.
        int currentHour =
                Integer.parseInt(
                        DailyNewsHelper.formatDate(System.currentTimeMillis(), "HH"));
        if (currentHour < 5 || currentHour > 9) {
            return false;
        }

        String todayFlag =
                DailyNewsHelper.formatDate(System.currentTimeMillis(), "dd/MM/yyyy");
        String lastFlag =
                PreferenceStore.getString(
                        context, "com.smartapps.studio.weatherFLAG_SHOW_WEATHER_NEWS", "");

        // Equal day strings mean news was already shown today.
        return !lastFlag.equals(todayFlag);
    }

    /**
     * Formats a timestamp using the supplied pattern and English locale.
     *
     * <p>Used to normalize date/time values (e.g., day-only comparison or hour extraction).
     */
    private static String formatDate(long time, String pattern) {
        DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern);
        // English locale keeps digits Latin, so Integer.parseInt can read the "HH" output.
        fmt = fmt.withLocale(Locale.ENGLISH);
        return fmt.print(time);
    }

    /**
     * Returns whether daily weather news is enabled in app preferences.
     *
     * <p>Defaults to {@code false}.
     */
    public static boolean isNewsEnabled(Context context) {
        return PreferenceStore.getBoolean(
                context, "com.smartapps.studio.weatherSHOW_WEATHER_NEWS_ENABLE", false);
    }

    /**
     * Registers a dynamic broadcast receiver to listen for screen ON/OFF and user unlock events.
     */
    public static void registerScreenReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);

            // ACTION_USER_UNLOCKED is added only on API 24 and later, where it exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentFilter.addAction(Intent.ACTION_USER_UNLOCKED);
            }

            // A new receiver instance is registered on every call, and no reference to it is kept.
            context.registerReceiver(new ScreenStateReceiver(), intentFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Increments the number of times the user toggles the daily-news feature OFF. Used to decide
     * whether the turn-off description should still be shown.
     */
    public static void incrementTurnOffCount(Context context) {
        int currentCount =
                PreferenceStore.getInt(
                        context, "com.smartapps.studio.weatherCOUNT_TURN_OFF_DESCRIPTION", 0);
        PreferenceStore.putInt(
                context,
                "com.smartapps.studio.weatherCOUNT_TURN_OFF_DESCRIPTION",
                (currentCount + 1));
    }

    /**
     * Saves the last-shown news date so the dialog will not appear more than once per day.
     *
     * <p>Stores the normalized date string: {@code dd/MM/yyyy}.
     */
    public static void markNewsShownToday(Context context) {
        String todayFlag =
                DailyNewsHelper.formatDate(System.currentTimeMillis(), "dd/MM/yyyy");

        PreferenceStore.putString(
                context, "com.smartapps.studio.weatherFLAG_SHOW_WEATHER_NEWS", todayFlag);
    }

    public static void setNewsEnabled(Context context, boolean enable) {
        // The analytics event fires only on an actual change. The preference, services refresh and
        // bus event happen on every call.
        if (DailyNewsHelper.isNewsEnabled(context) != enable){
            AnalyticsLogger.logEventWithExtra("setting_daily_news_changed", "enable_" + enable);
        }
        PreferenceStore.putBoolean(
                context, "com.smartapps.studio.weatherSHOW_WEATHER_NEWS_ENABLE", enable);

        BaseWidgetProvider.updateServices(context);
        // Posted after the preference is written, so subscribers read the new value.
        EventBus.getDefault().post(new events.Event(EventType.WEATHER_NEWS_STATUS_CHANGED));
    }
}
