package com.studio.weather.utils.helpers;

import android.content.Context;

import com.studio.weather.jobs.work_schedule.RainSnowReminderWork;

/**
 * Schedules the periodic rain and snow check.
 */
public class WeatherAlarmScheduler {

    public static void schedule(Context context) {
        RainSnowReminderWork.enqueueWork(context);
    }
}
