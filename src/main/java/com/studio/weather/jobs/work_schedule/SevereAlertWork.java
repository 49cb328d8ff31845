/*
 * Periodic WorkManager job, unique name "SevereAlertWork", that runs every 30 minutes when a
 * network is connected. It queues a one-off GetDataSevereAlertsWork fetch as long as severe alerts
 * are enabled, and otherwise cancels itself.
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

import com.studio.weather.jobs.works.GetDataSevereAlertsWork;

import common.Logger;

import java.util.concurrent.TimeUnit;

import app.settings2.AppSettings;

public class SevereAlertWork extends Worker {

    public SevereAlertWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Cancels by the same unique name that enqueueWork uses, so the two must stay in step.
     */
    public static void cancelWork(Context c) {
        WorkManager.getInstance(c).cancelUniqueWork("SevereAlertWork");
    }

    public static void enqueueWork(Context c) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SevereAlertWork.class, 30, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        // REPLACE cancels any job already under this name and starts the interval over, so
        // repeated calls leave a single schedule.
        WorkManager.getInstance(c).enqueueUniquePeriodicWork("SevereAlertWork", ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    @Override
    public @NonNull Result doWork() {
        Logger.debug("SevereAlertWork");
        Context appContext = getApplicationContext();
        if (AppSettings.isSevereAlertsEnabled(appContext)) {
            GetDataSevereAlertsWork.enqueueWork(appContext);
        }else {
            cancelWork(appContext);
        }
        return Result.success();
    }

}
