/*
 * One-shot WorkManager job that re-applies the user's settings once it is queued. For each enabled
 * feature it starts the ongoing notification service, schedules the daily notification, registers
 * the news screen receiver, or queues the rain/snow and severe-alert periodic jobs. It then
 * registers the GPS receiver and refreshes widget services whatever the settings say. Disabled
 * features are skipped, not cancelled.
 */
package com.studio.weather.jobs.works;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.LogUtils;

import com.studio.weather.jobs.work_schedule.RainSnowReminderWork;
import com.studio.weather.jobs.work_schedule.SevereAlertWork;

import app.weather.ui.DailyNewsHelper;

import notifications.DailyNotificationHelper;
import notifications.OngoingNotificationHelper;

import app.settings2.AppSettings;

import app.util.GpsUtils;

import app.widget.BaseWidgetProvider;

public class CheckSettingsWork extends Worker {
    /**
     * Set in the constructor; doWork falls back to getApplicationContext only when this is null.
     */
    private Context appContext;

    public CheckSettingsWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        appContext = context.getApplicationContext();
    }

    public static void enqueueWork(Context c) {
        // Plain enqueue with no unique name, so each call adds another run instead of replacing a
        // pending one.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CheckSettingsWork.class).build();
        WorkManager.getInstance(c).enqueue(request);
    }

    @Override
    public @NonNull Result doWork() {
        LogUtils.e("CheckSettingsWork - doWork");
        if(appContext==null) appContext = getApplicationContext();
        // One catch covers every step, so an exception stops the steps after it, and the job
        // then asks to be retried.
        try {
            if (AppSettings.isOngoingNotificationEnabled(appContext)) {
                OngoingNotificationHelper.startOngoingService(appContext);
            }

            if (AppSettings.isDailyNotificationEnabled(appContext)) {
                DailyNotificationHelper.scheduleDailyNotification(appContext);
            }

            if (DailyNewsHelper.isNewsEnabled(appContext)) {
                DailyNewsHelper.registerScreenReceiver(appContext);
            }

            if(AppSettings.isRainSnowAlarmEnabled(appContext)) {
                // These periodic jobs are unique work with REPLACE, so repeated checks reschedule
                // them rather than duplicate them.
                RainSnowReminderWork.enqueueWork(appContext);
            }

            if(AppSettings.isSevereAlertsEnabled(appContext)) {
                SevereAlertWork.enqueueWork(appContext);
            }

            GpsUtils.registerGpsReceiver(appContext.getApplicationContext());

            BaseWidgetProvider.updateServices(appContext);

        }catch (Exception e){
            e.printStackTrace();
            return Result.retry();
        }
        return Result.success();
    }

}
