/*
 * Sets a daily repeating system alarm near the afternoon notification time and, when that alarm's
 * broadcast arrives, starts the data fetch. setAlarm() and cancelAlarm() build the same
 * PendingIntent (request code 0, an explicit Intent to this receiver), so the cancel matches the
 * alarm that was set. onReceive() starts the fetch only when delivery falls within two minutes of
 * the set time.
 */
package com.studio.weather.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.studio.weather.data.models.DailyNotification;
import com.studio.weather.jobs.works.GetDataDailyNotificationWork;

import java.util.Calendar;

import settings.NotificationSettings;

import compat.PendingIntentFlags;

import utils.DateFormatter;
import common.Logger;

public class AlarmAfternoonReceiver extends BroadcastReceiver {

  /**
   * A missing AlarmManager is skipped rather than failing.
   */
  public static void cancelAlarm(Context context) {
    AlarmManager alarm =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (alarm != null) {
      PendingIntent alarmIntent =
          PendingIntent.getBroadcast(
              context,
              0,
              new Intent(context, AlarmAfternoonReceiver.class),
              PendingIntentFlags.defaultFlags());
      alarm.cancel(alarmIntent);
    }
  }

  public static void setAlarm(Context context) {
    // Any earlier alarm is removed first, so turning notifications off leaves no alarm.
    cancelAlarm(context);

    if (NotificationSettings.isDailyNotificationEnabled(context)) {
      DailyNotification notificationSetting = NotificationSettings.getAfternoonNotification(context);

      AlarmManager alarm =
          (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

      if (alarm != null) {
        PendingIntent alarmIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                new Intent(context, AlarmAfternoonReceiver.class),
                PendingIntentFlags.defaultFlags());

        // Today's date with the set hour and minute, keeping the current seconds. A time already
        // passed today is a past trigger, which AlarmManager treats as due at once.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, notificationSetting.hours);
        calendar.set(Calendar.MINUTE, notificationSetting.minutes);

        // Inexact repeating alarms can be delivered later than asked and may be batched by the
        // system, which is why onReceive() checks the time again.
        alarm.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.getTimeInMillis(),
            AlarmManager.INTERVAL_DAY,
            alarmIntent);
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.log("AlarmAfternoonReceiver - onReceive");

    if (NotificationSettings.isDailyNotificationEnabled(context)) {
      DailyNotification notificationSetting = NotificationSettings.getAfternoonNotification(context);
      int currentHour = Integer.parseInt(
          DateFormatter.format(System.currentTimeMillis(), "HH"));
      int currentMinute = Integer.parseInt(
          DateFormatter.format(System.currentTimeMillis(), "mm"));

      int setHour = notificationSetting.hours;
      int setMinute = notificationSetting.minutes;

      final int timeSet = (setHour * 60) + setMinute;
      final int timeCurrent = (currentHour * 60) + currentMinute;

      // Set time minus now, in minutes of the same day.
      final int minutePass = timeSet - timeCurrent;

      // Allows up to 2 minutes either side. For 15:00 (900), delivery at 15:02 gives -2 and
      // fetches, while 15:03 gives -3 and does nothing. An immediate delivery from a past trigger
      // time is also ignored here.
      if (minutePass >= -2 && minutePass <= 2) {
        GetDataDailyNotificationWork.enqueueWork(context);
      }
    }
  }
}
