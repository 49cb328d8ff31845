/*
 * Reads and writes four widget display preferences through PreferenceStore, and each getter
 * supplies its own default when nothing is stored: showing settings on the widget defaults to on,
 * opening the alarm on a time tap and the calendar on a date tap default to off, and transparent
 * widget opacity defaults to 0.05.
 */
package app.widget;

import android.content.Context;

import common.PreferenceStore;

public class WidgetSettings {
    public static boolean isShowSettingOnWidget(Context context) {
        return PreferenceStore.getBoolean(context, "SHOW_SETTING_ON_WIDGET", true);
    }

    public static void setShowSettingOnWidget(Context context, boolean value) {
        PreferenceStore.putBoolean(context, "SHOW_SETTING_ON_WIDGET", value);
    }

    public static boolean isOpenAlarmWhenClickTime(Context context) {
        return PreferenceStore.getBoolean(context, "OPEN_ALARM_WHEN_CLICK_TIME", false);
    }

    public static void setOpenAlarmWhenClickTime(Context context, boolean value) {
        PreferenceStore.putBoolean(context, "OPEN_ALARM_WHEN_CLICK_TIME", value);
    }

    public static boolean isOpenCalendarWhenClickDate(Context context) {
        return PreferenceStore.getBoolean(context, "OPEN_CALENDAR_WHEN_CLICK_DATE", false);
    }

    public static void setOpenCalendarWhenClickDate(Context context, boolean value) {
        PreferenceStore.putBoolean(context, "OPEN_CALENDAR_WHEN_CLICK_DATE", value);
    }

    /**
     * The opacity float is returned as stored, and neither this getter nor the setter enforces a
     * range, so any clamping is left to callers.
     */
    public static float getTransparentWidgetOpacity(Context context) {
        return PreferenceStore.getFloat(context, "TRANSPARENT_WIDGET_OPACITY", 0.05F);
    }

    public static void setTransparentWidgetOpacity(Context context, float value) {
        PreferenceStore.putFloat(context, "TRANSPARENT_WIDGET_OPACITY", value);
    }
}
