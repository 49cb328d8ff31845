/*
 * Re-applies the user's saved settings as queued background work: the weather alarm, the
 * notification schedule, the lock-screen notifier and the boot helper are each refreshed only when
 * their preference or check allows it. After that, widget data is synced and the widgets are
 * redrawn, all on the work thread and in that fixed order.
 */
package com.studio.weather.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.widget.WidgetUpdater;
import com.studio.weather.managers.BootPermissionHelper;
import com.studio.weather.ui.lockscreen.LockScreenNotifier;
import com.studio.weather.utils.WidgetDataSync;
import com.studio.weather.utils.helpers.NotificationScheduler;
import com.studio.weather.utils.helpers.WeatherAlarmScheduler;

public class CheckSettingService extends JobIntentService {
    private Context context;

    /**
     * Job id 13 ties this class to its own work queue; the other queued services here use 11 and
     * 12.
     */
    public static void schedule(Context context, Intent intent) {
        enqueueWork(context, CheckSettingService.class, 13, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service itself serves as the Context for every helper call in onHandleWork.
        context = this;
    }


    @Override
    protected void onHandleWork(Intent intent) {

        // An exception skips every later setting step and is only printed; widgets still run.
        try {
            if (com.studio.weather.datasource.local.prefs.SettingsPrefs.isWeatherAlarmEnabled(context))
                WeatherAlarmScheduler.schedule(context);

            if (com.studio.weather.datasource.local.prefs.SettingsPrefs.isNotificationEnabled(context))
                NotificationScheduler.schedule(context);

            if (com.studio.weather.datasource.local.prefs.SettingsPrefs.isLockScreenEnabled(context))
                LockScreenNotifier.update(context);

            if (BootPermissionHelper.isRequired(context))
                BootPermissionHelper.apply(context);


        }catch (Exception e) {
            e.printStackTrace();
        }

        try {
            WidgetDataSync.sync(context.getApplicationContext());

            WidgetUpdater.updateWidgetsIfPresent(context);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
