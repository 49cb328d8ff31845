/*
 * Fires the morning daily-notification alarm as a broadcast to DailyNotificationAlarmReceiver,
 * then checks that notification 1 has the chosen location's name as its title and its temperature
 * in Celsius at the start of its text, and that a later alarm is armed. The location is inserted
 * without weather, so the text can only match once weather for it has been loaded.
 */
package com.studio.weather.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.database.WeatherDataRepository;
import app.settings2.AppSettings;
import app.util.WeatherUtils;

import com.studio.weather.TestApp;
import com.studio.weather.data.models.Address;

import core.AppContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;


import java.util.Collections;
import java.util.List;

/** The daily notification: the morning alarm posts the saved location's weather and re-arms. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    @Rule
    public final TestApp.StandIn standIn = new TestApp.StandIn();

    @Test
    public void morningAlarmPostsTheLocationsWeatherAndArmsTheNextAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.useFreshWorkManager(app);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppSettings.setDailyNotificationEnabled(app, true);
        WeatherDataRepository repository = AppContainer.getInstance().getRepository(app);
        Address hanoi = new Address();
        hanoi.setFormattedAddress("Hanoi, Vietnam");
        hanoi.setLatitude(21.03);
        hanoi.setLongitude(105.85);
        hanoi.setIsActive(true);
        repository.insertAddress(hanoi);
        // One id serves both the morning and the afternoon lists.
        List<String> chosen = Collections.singletonList(String.valueOf(hanoi.getId()));
        AppSettings.setMorningNotificationLocations(app, chosen);
        AppSettings.setAfternoonNotificationLocations(app, chosen);

        // The action string selects the morning notification.
        app.sendBroadcast(new Intent(app, DailyNotificationAlarmReceiver.class)
                .setAction("morning_daily_notification"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = null;
        // Retries up to 400 times, about 20 seconds: each round runs the main looper's pending
        // tasks, sleeps 50 ms for background work, and then looks for notification 1.
        for (int i = 0; i < 400 && posted == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            posted = shadowOf(manager).getNotification(1);
        }
        // Read after the post, so it is the weather the notification used, in Fahrenheit; e.g.
        // 86.0 converts to 30.0 and the text must start with "30".
        double fahrenheit = repository.getAddress(hanoi.getId()).getWeatherEntity().getCurrently().getTemperature();
        String text = String.valueOf(shadowOf(posted).getContentText());
        assertEquals("Hanoi, Vietnam", String.valueOf(shadowOf(posted).getContentTitle()));
        assertTrue(text, text.startsWith(Math.round(WeatherUtils.fahrenheitToCelsius(fahrenheit)) + ""));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The re-armed alarm must lie strictly after now.
        assertTrue(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());
    }
}
