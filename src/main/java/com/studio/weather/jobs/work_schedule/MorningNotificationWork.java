/*
 * Starts the daily morning data fetch at the user's set hour and minute through a
 * self-rescheduling WorkManager worker kept under one unique name. schedule() cancels that name,
 * then, while daily notifications are enabled, enqueues a tagged one-time request when the set
 * minute is 1 to 14 minutes away, or else a periodic request every 15 minutes. doWork() compares
 * the current minute of day with the set one and either starts the fetch and pushes the next check
 * one interval out, or goes back through schedule() when the set minute is close ahead. REPLACE on
 * every enqueue keeps a single pending request.
 */
package com.studio.weather.jobs.work_schedule;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.studio.weather.data.models.DailyNotification;
import com.studio.weather.jobs.works.GetDataDailyNotificationWork;

import app.settings2.AppSettings;

import java.util.concurrent.TimeUnit;

import notifications.DailyNotificationHelper;
import settings.NotificationSettings;

import utils.DateFormatter;
import common.Logger;

public class MorningNotificationWork extends Worker {

  /**
   * Constructor value, replaced by getApplicationContext() inside doWork() only when null.
   */
  private Context context;

  public MorningNotificationWork(Context appContext, WorkerParameters workerParams) {
    super(appContext, workerParams);
    this.context = appContext;
  }

  /**
   * Cancels by unique name, which covers the one-time and the periodic request alike.
   */
  public static void cancelWork(Context context) {
    WorkManager.getInstance(context).cancelUniqueWork("MorningNotificationWork");
  }

  public static void schedule(Context context) {
    // Clearing first means a disabled setting leaves no request behind.
    cancelWork(context);
    if (NotificationSettings.isDailyNotificationEnabled(context)) {

      DailyNotification notificationSetting = NotificationSettings.getMorningNotification(context);

      // "HH" is the 24-hour hour, so 07:40 becomes 7 * 60 + 40 = 460 minutes into the day.
      int currentHour = Integer.parseInt(
              DateFormatter.format(System.currentTimeMillis(), "HH"));
      int currentMinute = Integer.parseInt(
              DateFormatter.format(System.currentTimeMillis(), "mm"));

      int setHour = notificationSetting.hours;
      int setMinute = notificationSetting.minutes;

      final int timeSet = (setHour * 60) + setMinute;
      final int timeCurrent = (currentHour * 60) + currentMinute;

      // Set 07:30 (450) at 07:22 (442) gives 8. The value is negative once the set time has passed
      // today, and it does not wrap past midnight.
      final int minutePass = timeSet - timeCurrent;

      // The one-time path needs the set minute to be 1 to 14 minutes ahead, so exactly now,
      // already past, or 15 or more minutes ahead all use the periodic check.
      if (timeCurrent <= timeSet
              && Math.abs(minutePass) < 15
              && minutePass != 0) {

        // The tag lets doWork() recognise a one-time run, including one delivered late.
        OneTimeWorkRequest oneTimeWorkRequest =
                new OneTimeWorkRequest.Builder(MorningNotificationWork.class)
                        .addTag("MorningNotificationOneTime")
                        .setInitialDelay(Math.abs(minutePass), TimeUnit.MINUTES)
                        .build();

        WorkManager.getInstance(context)
                .enqueueUniqueWork(
                        "MorningNotificationWork",
                        ExistingWorkPolicy.REPLACE,
                        oneTimeWorkRequest);
      } else {

        // 15 minutes is the minimum periodic interval WorkManager accepts, and the 30 ms initial
        // delay starts checking right away.
        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(
                        MorningNotificationWork.class,
                        15, TimeUnit.MINUTES)
                        .setInitialDelay(30, TimeUnit.MILLISECONDS)
                        .build();

        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                        "MorningNotificationWork",
                        ExistingPeriodicWorkPolicy.REPLACE,
                        periodicWorkRequest);
      }
    }
  }

  @Override
  public Result doWork() {
    Logger.log("MorningNotificationWork");

    // Keeps the settings reads below working if the field was never set.
    if (this.context == null) this.context = getApplicationContext();

    if (NotificationSettings.isDailyNotificationEnabled(context)) {
      DailyNotification notificationSetting = NotificationSettings.getMorningNotification(context);

      int currentHour = Integer.parseInt(
              DateFormatter.format(System.currentTimeMillis(), "HH"));
      int currentMinute = Integer.parseInt(
              DateFormatter.format(System.currentTimeMillis(), "mm"));

      int setHour = notificationSetting.hours;
      int setMinute = notificationSetting.minutes;

      final int timeSet = (setHour * 60) + setMinute;
      final int timeCurrent = (currentHour * 60) + currentMinute;

      // Same gap as in schedule(), taken when the run actually starts.
      final int minutePass = timeSet - timeCurrent;

      // Only a run on the exact set minute before today's notification is pushed, or a late
      // one-time run, starts the fetch. The periodic request that follows starts one interval
      // later, and a run that the fetch's own reschedule starts in the same minute finds the
      // notification pushed.
      if (minutePass == 0 && !AppSettings.isPushDailyNotificationFlag(context,
              DailyNotificationHelper.getScheduleLabel(notificationSetting))
              || (minutePass <= 0 && getTags().contains("MorningNotificationOneTime"))) {
        GetDataDailyNotificationWork.enqueueWork(context);

        // REPLACE swaps in a periodic request whose first check comes 15 minutes later, past the
        // set minute.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                        "MorningNotificationWork",
                        ExistingPeriodicWorkPolicy.REPLACE,
                        new PeriodicWorkRequest.Builder(
                                MorningNotificationWork.class,
                                15, TimeUnit.MINUTES)
                                .setInitialDelay(15, TimeUnit.MINUTES)
                                .build());
      } else if (Math.abs(minutePass) < 15
              && timeCurrent < timeSet) {

        schedule(context);
      }
    } else {
      // Notifications off also removes this worker's queued request.
      cancelWork(context);
    }

    // Never failure or retry, so each run ends here whatever branch it took.
    return Result.success();
  }
}
