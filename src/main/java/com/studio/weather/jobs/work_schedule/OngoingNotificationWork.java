/*
 * Keeps the ongoing weather notification service alive with a WorkManager periodic job under the
 * unique name "OngoingNotificationWork". enqueueWork first cancels that job, then schedules it
 * every 15 minutes only when the setting is on. Each run starts the service if it is not running.
 * Once the setting is off, the run cancels the job itself, so turning the feature off needs no
 * other call.
 */
package com.studio.weather.jobs.work_schedule;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.studio.weather.services.OngoingNotificationService;

import common.ListUtils;
import common.Logger;

import java.util.concurrent.TimeUnit;

import app.settings2.AppSettings;

/**
 * Ensure ongoing weather notification is continuously started.
 */
public class OngoingNotificationWork extends Worker {

    public OngoingNotificationWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void cancelWork(Context c) {
        WorkManager.getInstance(c).cancelUniqueWork("OngoingNotificationWork");
    }

    public static void enqueueWork(Context c) {
        // Cancelling first means a call made while the setting is off leaves no job scheduled.
        cancelWork(c);
        if (AppSettings.isOngoingNotificationEnabled(c)) {
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(OngoingNotificationWork.class, 15, TimeUnit.MINUTES).build();
            WorkManager.getInstance(c).enqueueUniquePeriodicWork("OngoingNotificationWork", ExistingPeriodicWorkPolicy.REPLACE, request);
        }
    }

    @Override
    public @NonNull Result doWork() {
        Logger.debug("OngoingNotificationWork");
        Context c = getApplicationContext();
        if (AppSettings.isOngoingNotificationEnabled(c)) {
            if (!ListUtils.isServiceRunning(c, OngoingNotificationService.class)) {
                OngoingNotificationService.start(c);
            }
        } else {
            cancelWork(c);
        }
        return Result.success();
    }

}
