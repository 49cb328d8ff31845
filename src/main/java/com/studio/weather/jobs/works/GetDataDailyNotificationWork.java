/*
 * One-shot WorkManager job that sends the daily weather notification and schedules the next one.
 * doWork loads the AppContainer and builds a DailyNotificationSender over its repository, with
 * this job as the AddressListener. It starts the morning or evening send by the current hour, then
 * spins until waiting is cleared. onAddress shows a notification per reported address and
 * refreshes widgets, and onComplete ends the wait.
 */
package com.studio.weather.jobs.works;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.LogUtils;
import com.studio.weather.data.models.Address;

import common.ListUtils;
import common.Logger;

import core.AppContainer;

import daily.AddressListener;
import daily.DailyNotificationSender;

import notifications.DailyNotificationHelper;
import notifications.LanguageManager;

import app.settings2.AppSettings;

import app.widget.WidgetUpdater;

public class GetDataDailyNotificationWork extends Worker implements AddressListener {
    private Context appContext;
    /**
     * Volatile so doWork's loop sees the write from onAddress or onComplete, whichever thread
     * calls them.
     */
    private volatile boolean waiting = false;
    /**
     * Counts notifications in this run: 1 for the first address, 2 for the next; the count is
     * passed to showDailyNotification.
     */
    private int notificationCount = 0;

    public GetDataDailyNotificationWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        appContext = context.getApplicationContext();
    }

    public static void enqueueWork(Context c) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetDataDailyNotificationWork.class).build();
        WorkManager.getInstance(c).enqueue(request);
    }

    @Override
    public void onAddress(Address defaultAddress) {
        // With the setting switched off, the wait ends at once and nothing is shown.
        if(!AppSettings.isDailyNotificationEnabled(appContext)) {
            waiting = false;
            return;
        }

        Logger.debug("pushNotification - address: "+ defaultAddress.getFormattedAddress());
        ++notificationCount;

        DailyNotificationHelper.showDailyNotification(appContext, notificationCount, defaultAddress);

        WidgetUpdater.updateWidgetsIfPresent(appContext);
    }

    @Override
    public void onComplete() {
        waiting = false;
    }

    @Override
    public @NonNull Result doWork() {
        LogUtils.e("GetDataDailyNotificationWork - doWork");
        appContext = LanguageManager.getLocalizedContext(getApplicationContext());
        AppContainer container = AppContainer.getInstant();
        container.load(appContext);
        AppContainer repository = AppContainer.getInstant();
        if(repository.getRepository(appContext)==null) return Result.failure();

        DailyNotificationSender sender = new DailyNotificationSender(appContext, repository.getRepository());
        sender.setListener(this);

        if (sender.canSend()) {
            waiting = true;
            String currentHour = ListUtils.formatDate(System.currentTimeMillis(), "HH");
            // The hour is read as two digits: at 09:40, "09" gives 9, so the morning send runs;
            // from 12:00 on, the evening one runs.
            if(Integer.parseInt(currentHour)<12){
                sender.sendMorning();
            }else{
                sender.sendEvening();
            }
            // Wait until the sender reports back through the listener
            while (waiting) { }
        }
        sender.release();

        // Rescheduled whether or not anything was sent, including when canSend returned false.
        DailyNotificationHelper.scheduleDailyNotification(appContext);

        return Result.success();
    }
}
