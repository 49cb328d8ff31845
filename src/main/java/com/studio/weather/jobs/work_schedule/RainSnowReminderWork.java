/*
 * Periodic WorkManager job, unique name "RainSnowReminderWork", that every 30 minutes queues a
 * one-off GetDataRainSnowWork fetch while the rain/snow alarm setting is on. enqueueWork schedules
 * it without checking the setting. The first run after the setting is turned off cancels the
 * unique work instead of fetching.
 */
package com.studio.weather.jobs.work_schedule;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.studio.weather.jobs.works.GetDataRainSnowWork;

import common.Logger;

import java.util.concurrent.TimeUnit;

import app.settings2.AppSettings;

public class RainSnowReminderWork extends Worker{

    public RainSnowReminderWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void cancelWork(Context c) {
        WorkManager.getInstance(c).cancelUniqueWork("RainSnowReminderWork");
    }

    public static void enqueueWork(Context c) {
        // The CONNECTED constraint makes WorkManager hold each run until the device is online.
        // REPLACE below means calling this again swaps the existing job for a new one instead of
        // adding a second.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(RainSnowReminderWork.class, 30, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(c).enqueueUniquePeriodicWork("RainSnowReminderWork", ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    @Override
    public @NonNull Result doWork() {
        Logger.debug("RainSnowReminderWork");
        Context appContext = getApplicationContext();
        if (AppSettings.isRainSnowAlarmEnabled(appContext)) {
            GetDataRainSnowWork.enqueueWork(appContext);
        }else {
            cancelWork(appContext);
        }
        return Result.success();
    }
}
