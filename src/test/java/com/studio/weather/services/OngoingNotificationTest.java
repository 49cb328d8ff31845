/*
 * Drives the ongoing-notification settings screen under Robolectric and checks what notification
 * id 111 shows. The first test saves an active Oslo address as the notification's location, picks
 * the second entry in the style dialog and flips the switch. It then starts the service from the
 * intent the switch produced and polls until the collapsed view's temperature matches the stored
 * weather. Last, it checks the expanded view's rows and switches off again. The second test
 * empties the saved addresses and reads the location label after Done in the picker.
 */
package com.studio.weather.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.database.WeatherDataRepository;
import app.settings2.AppSettings;
import app.util.WeatherUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;
import com.studio.weather.TestApp;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.ui.settings.ongoing.SettingOngoingNotificationActivity;

import core.AppContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import java.util.concurrent.TimeUnit;

/** The ongoing notification: the settings switch posts notification 111 with the weather, and removes it. */
@RunWith(RobolectricTestRunner.class)
public class OngoingNotificationTest {

    @Rule
    public final TestApp.StandIn standIn = new TestApp.StandIn();

    @Test
    public void switchOnPostsTheLocationsTemperatureAndSwitchOffRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.useFreshWorkManager(app);
        // Starts from off, so the first click below turns the notification on and the second turns
        // it off.
        AppSettings.setOngoingNotificationEnabled(app, false);
        WeatherDataRepository repository = AppContainer.getInstance().getRepository(app);
        Address oslo = new Address();
        oslo.setFormattedAddress("Oslo, Norway");
        oslo.setLatitude(59.91);
        oslo.setLongitude(10.75);
        oslo.setIsActive(true);
        repository.insertAddress(oslo);
        // The id is read only after insertAddress, which the test relies on to have filled it in.
        AppSettings.setOngoingNotificationLocation(app, oslo.getId());
        ActivityController<SettingOngoingNotificationActivity> screen =
                Robolectric.buildActivity(SettingOngoingNotificationActivity.class).setup();
        SwitchCompat ongoing = screen.get().findViewById(R.id.switch_ongoing_notification);
        // the daily style, chosen on the same screen
        screen.get().findViewById(R.id.setting_layout_type).performClick();
        // The click opens a MaterialDialog, taken as the latest dialog Robolectric has seen.
        MaterialDialog styles = (MaterialDialog) ShadowDialog.getLatestDialog();
        styles.setSelectedIndex(1);
        // Index 1 is the second entry; POSITIVE confirms it, so the choice is in place before the
        // switch is turned on.
        styles.getActionButton(DialogAction.POSITIVE).performClick();

        ongoing.performClick();
        // Runs the main-thread work the click posted, so the start request is recorded before it
        // is read.
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric records a started service without running it, so the service is built and
        // started here from that same intent, with flags 0 and start id 1.
        Robolectric.buildService(OngoingNotificationService.class, start).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String shown = "";
        WeatherEntity weather = null;
        // Up to 400 rounds of 100 ms looper time and a real 50 ms sleep, about 20 s of wall time,
        // since the weather arrives on other threads; it stops once weather is stored and the
        // shown text matches it.
        for (int i = 0; i < 400 && (weather == null || !shown.equals(expected(weather))); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            weather = repository.getAddress(oslo.getId()).getWeatherEntity();
            Notification posted = shadowOf(manager).getNotification(111);
            if (posted != null && posted.contentView != null) {
                // contentView is RemoteViews; apply inflates it into a view tree whose TextView
                // can then be read.
                View view = posted.contentView.apply(app, new FrameLayout(app));
                shown = ((TextView) view.findViewById(R.id.tv_notification_temperature)).getText().toString();
            }
        }
        // shown stays empty if nothing was ever posted, so a timeout fails here with that text.
        assertEquals(expected(weather), shown);
        View expanded = shadowOf(manager).getNotification(111).bigContentView.apply(app, new FrameLayout(app));
        ViewGroup items = expanded.findViewById(R.id.ll_notification_items);
        assertEquals(5, items.getChildCount());
        assertNotNull(items.getChildAt(0).findViewById(R.id.tv_daily_day_of_week));

        ongoing.performClick();
        ShadowLooper.idleMainLooper();
        // Turning off must cancel id 111 with only the main looper run, no service step.
        assertNull(shadowOf(manager).getNotification(111));
    }

    @Test
    public void doneInTheLocationPickerWithNoLocationsKeepsThePlaceholder() {
        TestApp.deleteAddresses(RuntimeEnvironment.getApplication());
        SettingOngoingNotificationActivity screen =
                Robolectric.buildActivity(SettingOngoingNotificationActivity.class).setup().get();
        screen.findViewById(R.id.setting_display_location).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The label keeps "..." because the picker had nothing to choose.
        assertEquals("...", ((TextView) screen.findViewById(R.id.tv_display_location)).getText().toString());
    }

    /**
     * Rounds the result of WeatherUtils.fahrenheitToCelsius on the current temperature with
     * Math.round, half up: 21.5 gives "22" and -0.5 gives "0". A null entity gives "?".
     */
    private static String expected(WeatherEntity weather) {
        return weather == null ? "?" : String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(weather.getCurrently().getTemperature())));
    }
}
