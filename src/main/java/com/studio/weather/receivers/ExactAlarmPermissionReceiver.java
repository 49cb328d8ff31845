package com.studio.weather.receivers;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;

import app.settings2.AppSettings;

import notifications.DailyNotificationHelper;

/**
 * Receiver lắng nghe sự kiện thay đổi quyền cài đặt Alarm chính xác trên android 12 trở lên
 * Nếu thông báo hàng ngày đang bật thì cài lại lịch thông báo
 */

public class ExactAlarmPermissionReceiver extends BroadcastReceiver {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {

        //on Android 12 use this feature
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            String state = alarmManager.canScheduleExactAlarms() ? "Enable" : "Disable";
            LogUtils.e("ExactAlarmPermissionReceiver - state: " + state);
        }

        // Reschedules whenever daily notifications are on, whether the permission was just granted
        // or revoked.
        if (AppSettings.isDailyNotificationEnabled(context)) {
            DailyNotificationHelper.scheduleDailyNotification(context);
        }
    }
}
