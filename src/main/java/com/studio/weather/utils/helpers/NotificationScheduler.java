package com.studio.weather.utils.helpers;

import android.content.Context;

import notifications.DailyNotificationHelper;

/**
 * Arms the morning and afternoon daily notifications.
 */
public class NotificationScheduler {

    public static void schedule(Context context) {
        DailyNotificationHelper.scheduleDailyNotification(context);
    }
}
