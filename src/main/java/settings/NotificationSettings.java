/*
 * Static pass-throughs to AppSettings for the daily notification switch and the morning and
 * afternoon notification settings. The class keeps no state of its own, so every call goes to
 * AppSettings through the given context.
 */
package settings;

import android.content.Context;

import app.settings2.AppSettings;

import com.studio.weather.data.models.DailyNotification;

/**
 * The daily notification settings the schedulers read, as stored by AppSettings.
 */
public class NotificationSettings {

    public static boolean isDailyNotificationEnabled(Context context) {
        return AppSettings.isDailyNotificationEnabled(context);
    }

    public static DailyNotification getMorningNotification(Context context) {
        return AppSettings.getMorningNotificationSetting(context);
    }

    public static DailyNotification getAfternoonNotification(Context context) {
        return AppSettings.getAfternoonNotificationSetting(context);
    }
}
