/*
 * Seeds a location whose forecast carries two alerts in force, runs GetDataSevereAlertsWork and
 * checks that both are notified. It then opens MainActivity with the intent saved in the Flood
 * Watch notification and expects a MaterialDialog titled after that alert. The forecast comes from
 * RainSnowReminderTest.saveWithForecast with this alert JSON.
 */
package com.studio.weather.jobs.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.settings2.AppSettings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.studio.weather.TestApp;
import com.studio.weather.data.models.Address;
import com.studio.weather.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Severe alerts: each alert in force is notified, and the notification opens the alert dialog. */
@RunWith(RobolectricTestRunner.class)
public class SevereAlertsTest {

    @Rule
    public final TestApp.StandIn standIn = new TestApp.StandIn();

    @Test
    public void alertsInForceAreNotifiedAndOpenTheAlertDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.useFreshWorkManager(app);
        AppSettings.setSevereAlertsEnabled(app, true);
        // Epoch seconds, the same unit as the alerts' time and expires fields.
        long now = System.currentTimeMillis() / 1000;
        // %1$d and %2$d reuse the first two arguments, so both alerts run from an hour ago until
        // two hours from now; only the first one has a uri.
        String alert = String.format(Locale.US, "[{\"title\":\"Flood Watch\",\"time\":%d,\"expires\":%d,"
                + "\"description\":\"Heavy rain may cause flooding.\",\"uri\":\"https://alerts.example/1\"},"
                + "{\"title\":\"Wind Advisory\",\"time\":%1$d,\"expires\":%2$d,\"description\":\"Gusts up to 50 mph.\"}]",
                now - 3600, now + 7200);
        Address address = RainSnowReminderTest.saveWithForecast(app, "Rotterdam, Netherlands", 0.9, alert);
        AppSettings.setSevereAlertsLocations(app, String.valueOf(address.getId()));

        GetDataSevereAlertsWork.enqueueWork(app);
        TestApp.awaitWork(app, GetDataSevereAlertsWork.class);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // both alerts in force stay shown
        assertEquals("[Flood Watch, Wind Advisory]", shadowOf(manager).getAllNotifications().stream()
                .map(n -> String.valueOf(shadowOf(n).getContentTitle())).sorted().collect(Collectors.toList()).toString());
        // Looked up by tag and id: the tag is the alert's start in seconds, a colon and its title,
        // and the id is the address id plus 1200.
        Notification notification = shadowOf(manager).getNotification((now - 3600) + ":Flood Watch", (int) (address.getId() + 1200));
        assertEquals("Flood Watch", String.valueOf(shadowOf(notification).getContentTitle()));
        // The intent wrapped by the notification's PendingIntent, used below to start the activity
        // exactly as a tap would.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(MainActivity.class, opened).setup();
        // Runs the main-looper tasks due in the next two seconds, which lets the activity open its
        // dialog.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The cast holds only if the latest dialog is a MaterialDialog.
        assertEquals("Flood Watch", ((MaterialDialog) dialog).getTitleView().getText().toString());
    }
}
