/*
 * Static reads of the user's settings for the older services. Each method forwards one query
 * unchanged to AppSettings, except the auto-update flag, which is read straight from
 * PreferenceStore. Nothing is cached here, so every call returns the value stored at that moment.
 */
package com.studio.weather.datasource.local.prefs;

import android.content.Context;

import app.settings2.AppSettings;

import common.PreferenceStore;

import java.util.List;

/**
 * The older services' reads of the settings, answered from AppSettings.
 */
public class SettingsPrefs {

    // Background updates are on unless this preference was turned off.
    public static boolean isAutoUpdateEnabled(Context context) {
        return PreferenceStore.getBoolean(context, "auto_update_enable", true);
    }

    public static boolean isWeatherAlarmEnabled(Context context) {
        return AppSettings.isRainSnowAlarmEnabled(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return AppSettings.isDailyNotificationEnabled(context);
    }

    public static boolean isLockScreenEnabled(Context context) {
        return AppSettings.isLockScreenEnabled(context);
    }

    /**
     * The threshold comes back as the String that AppSettings returns, so any numeric comparison
     * is left to the caller.
     */
    public static String getRainChanceThreshold(Context context) {
        return AppSettings.getRainSnowChanceOfPrecipitation(context);
    }

    public static boolean isTwelveHourFormat(Context context) {
        return AppSettings.is12HourFormat(context);
    }

    public static List<Long> getRainSnowAddressIds(Context context) {
        return AppSettings.getRainSnowAlarmLocations(context);
    }

    public static List<Long> getSevereAlertAddressIds(Context context) {
        return AppSettings.getSevereAlertsLocations(context);
    }
}
