/*
 * Checks that a connectivity broadcast runs CheckSettingsWork, and that the work re-arms what
 * AppSettings has enabled. With the ongoing notification off and the daily notification, rain/snow
 * alarm and severe alerts on, it expects exactly one unfinished unique work for each of the two
 * reminders and a scheduled alarm.
 */
package com.studio.weather.jobs.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.settings2.AppSettings;

import com.studio.weather.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;


import java.util.List;

/** A connectivity change restores what the settings have on: reminder, alerts and daily alarms. */
@RunWith(RobolectricTestRunner.class)
public class CheckSettingsTest {

    @Rule
    public final TestApp.StandIn standIn = new TestApp.StandIn();

    @Test
    public void connectivityChangeRearmsTheEnabledFeatures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.useFreshWorkManager(app);
        // Makes AlarmManager.canScheduleExactAlarms() report true, so the daily alarm can be set
        // at all.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppSettings.setOngoingNotificationEnabled(app, false);
        AppSettings.setDailyNotificationEnabled(app, true);
        AppSettings.setRainSnowAlarmEnabled(app, true);
        AppSettings.setSevereAlertsEnabled(app, true);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.awaitWork(app, CheckSettingsWork.class);

        // Each name is a unique-work name; a single entry that is not finished means the work is
        // enqueued or running, not cancelled or completed.
        for (String name : new String[]{"RainSnowReminderWork", "SevereAlertWork"}) {
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
            assertEquals(name, 1, infos.size());
            assertFalse(name, infos.get(0).getState().isFinished());
        }
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm may appear after the work reports done, so the check is retried up to 100
        // times at 50 ms intervals, about five seconds, and stops as soon as an alarm is
        // scheduled.
        for (int i = 0; i < 100 && shadowOf(alarms).getNextScheduledAlarm() == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
