/*
 * Schedules the morning and afternoon daily weather notification alarms and reacts when one fires.
 * scheduleAllAlarms cancels the existing alarms and then, if daily notifications are on, schedules
 * one exact alarm per stored slot. Each delivery to onReceive enqueues the data work and re-arms
 * both slots with fired set. An alarm is keyed by the slot's hour, used as its request code, and
 * by an action chosen from whether that hour is before noon, so cancelAlarms can rebuild the same
 * PendingIntent.
 */
package com.studio.weather.receivers;

import common.ListUtils;
import common.Logger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.settings2.AppSettings;

import com.blankj.utilcode.util.LogUtils;
import com.studio.weather.data.models.DailyNotification;
import com.studio.weather.jobs.works.GetDataDailyNotificationWork;

import java.util.Calendar;

import app.util.GpsUtils;

import notifications.DailyNotificationHelper;

/**
 * Class này dùng để lập lịch thông báo thời tiết trong ngày
 */

public class DailyNotificationAlarmReceiver extends BroadcastReceiver {

    /**
     * Method lập 1 intent với 1 thời gian cụ thể
     */
    private static void scheduleAlarm(Context context, DailyNotification dailyNotification) {
        scheduleAlarm(context, dailyNotification, false);
    }

    /**
     * The fired flag is true only when re-arming after a delivered alarm. On Android 12 and later
     * nothing is scheduled unless exact alarms are allowed.
     */
    private static void scheduleAlarm(Context context, DailyNotification dailyNotification, boolean fired) {

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {

                //tạo intent
                final Intent intent = new Intent(context, DailyNotificationAlarmReceiver.class);
                if (dailyNotification.hours < 12) {
                    intent.setAction("morning_daily_notification");
                } else {
                    intent.setAction("afternoon_daily_notification");
                }

                // Using the hour as the request code gives the two slots separate PendingIntents
                // when their hours differ. FLAG_UPDATE_CURRENT lets a reschedule replace that
                // slot's earlier PendingIntent.
                final PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        dailyNotification.hours,
                        intent,
                        GpsUtils.adjustPendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));

                //get giờ hiện xem cách bao lâu
                long calendarTime = System.currentTimeMillis();
                int currentHours = Integer.parseInt(ListUtils.formatDate(calendarTime, "HH"));
                int currentMinutes = Integer.parseInt(ListUtils.formatDate(calendarTime, "mm"));

                String dailyNotificationKey = DailyNotificationHelper.getScheduleLabel(dailyNotification);
                boolean isDailyNotificationHasBeenPushed = AppSettings.isPushDailyNotificationFlag(context, dailyNotificationKey);

                // Moves the alarm to tomorrow in three cases: the slot passed more than two
                // minutes ago, it is due now and this call comes from a firing, or today's
                // notification was already pushed. Example for a 07:00 slot: at 07:03 it goes to
                // tomorrow. At 07:01 it stays today unless fired, since 1 is not above 2. At 06:50
                // it stays today.
                if (
                        currentHours > dailyNotification.hours
                                || (currentHours == dailyNotification.hours && (currentMinutes - dailyNotification.minutes) > 2)
                                || (fired && currentHours == dailyNotification.hours && currentMinutes >= dailyNotification.minutes)
                                || isDailyNotificationHasBeenPushed
                ) {
                    calendarTime += 24L * 60 * 60 * 1000;
                }

                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(calendarTime);

                // Only the hour and minute are replaced, so the alarm keeps the seconds and
                // milliseconds of the current time.
                calendar.set(Calendar.HOUR_OF_DAY, dailyNotification.hours);
                calendar.set(Calendar.MINUTE, dailyNotification.minutes);
                long alarmTime = calendar.getTimeInMillis();

                //for log
                String scheduleTime = ListUtils.formatDate(alarmTime, "yyyy/MM/dd HH:mm");
                String alarmTimeAnnotation = "Alarm time: " + dailyNotification.hours + ":" + dailyNotification.minutes;
                String currentTimeAnnotation = "CurrentTime: " + currentHours + ":" + currentMinutes;
                String isPushedAnnotation = "isDailyNotificationHasBeenPushed: " + isDailyNotificationHasBeenPushed + " - Flag: " + dailyNotificationKey;

                LogUtils.i("Start schedule alarm time: " + scheduleTime, alarmTimeAnnotation, currentTimeAnnotation, isPushedAnnotation);

                //for All devices
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(alarmTime, pendingIntent);
                    alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                }

            }
        }
    }

    /**
     * Method dùng để hủy tất cả thông báo trong ngày
     *
     * @param context
     */
    public static void cancelAlarms(Context context) {

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            //get morning setting
            final DailyNotification morningDailyNotification = AppSettings.getMorningNotificationSetting(context);
            final DailyNotification afternoonDailyNotification = AppSettings.getAfternoonNotificationSetting(context);

            final Intent intent = new Intent(context, DailyNotificationAlarmReceiver.class);

            //morning cancel
            intent.setAction(morningDailyNotification.hours < 12 ? "morning_daily_notification" : "afternoon_daily_notification");
            // The action and request code are rebuilt from the stored settings, so this matches
            // only alarms scheduled from those same hours.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, morningDailyNotification.hours, intent,
                    GpsUtils.adjustPendingFlags(PendingIntent.FLAG_CANCEL_CURRENT));
            alarmManager.cancel(pendingIntent);

            //afternoon cancel
            intent.setAction(afternoonDailyNotification.hours < 12 ? "morning_daily_notification" : "afternoon_daily_notification");
            final PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, afternoonDailyNotification.hours, intent,
                    GpsUtils.adjustPendingFlags(PendingIntent.FLAG_CANCEL_CURRENT));
            alarmManager.cancel(pendingIntent1);

        }
    }

    /**
     * Method dùng để hủy và đăng ký lại tất cả thông báo trong ngày
     *
     * @param context
     */
    public static void scheduleAllAlarms(Context context) {
        scheduleAllAlarms(context, false);
    }

    /**
     * Shared by the public entry point, where fired is false, and by onReceive, where it is true.
     */
    private static void scheduleAllAlarms(Context context, boolean fired) {

        //Xóa đăng ký thông báo hiện tại, đăng ký lại để đồng bộ
        cancelAlarms(context);
        if (AppSettings.isDailyNotificationEnabled(context)) {

            //lấy setting thông báo hàng ngày
            final DailyNotification morningDailyNotification = AppSettings.getMorningNotificationSetting(context);
            final DailyNotification afternoonDailyNotification = AppSettings.getAfternoonNotificationSetting(context);

            scheduleAlarm(context, morningDailyNotification, fired);
            scheduleAlarm(context, afternoonDailyNotification, fired);
        }
    }

    /**
     * When daily notifications are off, the delivered alarm is not re-armed, so no further
     * deliveries are scheduled from here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("DailyNotificationAlarmReceiver - " + intent.getAction());

        // Each alarm fires once, so every delivery fetches data and re-arms both slots. A slot
        // that is due now is sent to tomorrow.
        if (AppSettings.isDailyNotificationEnabled(context)) {
            GetDataDailyNotificationWork.enqueueWork(context);
            scheduleAllAlarms(context, true);
        }
    }
}
