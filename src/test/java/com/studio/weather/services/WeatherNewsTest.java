/*
 * Checks when a screen-on broadcast makes the app start WeatherNewsService, and what the resulting
 * card shows. setUp turns the news on, reports overlay drawing as allowed and registers the screen
 * receiver. screenOnAt then shifts the default time zone so that the present moment falls in a
 * chosen hour, sends ACTION_SCREEN_ON and returns the first started intent aimed at
 * WeatherNewsService, or null. tearDown restores both the JDK and the Joda-Time default zones.
 */
package com.studio.weather.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.settings2.AppSettings;
import app.weather.ui.DailyNewsHelper;

import com.smartapps.studio.weather.R;
import com.studio.weather.StandInWeather;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.DataDay;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The morning weather-news card: shown once on screen-on between 05:00 and 09:59. */
@RunWith(RobolectricTestRunner.class)
public class WeatherNewsTest {

    private StandInWeather standIn;
    private Application app;
    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        standIn = new StandInWeather();
        app = RuntimeEnvironment.getApplication();
        DailyNewsHelper.setNewsEnabled(app, true);
        ShadowSettings.setCanDrawOverlays(true);
        // Registered before any broadcast, so screenOnAt's ACTION_SCREEN_ON has a receiver.
        DailyNewsHelper.registerScreenReceiver(app);
    }

    @After
    public void tearDown() {
        standIn.stop();
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    /**
     * Puts the clock at the given hour: the app reads the wall clock in the default zone, so the
     * zone is chosen that makes now that hour. Then turns the screen on.
     */
    private Intent screenOnAt(int hour) {
        long day = 24 * 3_600_000L;
        // currentTimeMillis modulo a day is the UTC time of day; offset is what must be added to
        // reach the wanted hour, kept in 0 to day - 1 by the double modulo, since Java's % keeps
        // the sign. At 20:00 UTC with hour 7: 7 h - 20 h = -13 h, then + 24 h gives 11 h.
        long offset = ((hour * 3_600_000L - System.currentTimeMillis()) % day + day) % day;
        // Offsets past 12 h are taken the other way round, keeping them within ±12 h: at 02:00 UTC
        // with hour 23, 21 h becomes -3 h.
        if (offset > day / 2) offset -= day;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
        // Both defaults are set, so time read through java.util or through Joda-Time gives the
        // same hour.
        DateTimeZone.setDefault(DateTimeZone.forOffsetMillis((int) offset));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        Intent started;
        // Drains the started-service queue past other services; null means it ran out without a
        // WeatherNewsService intent.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !WeatherNewsService.class.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    @Test
    public void screenOnAtSevenShowsTheCardWithTheLocationsWeather() {
        // With F set, the expected text below is the stored maximum only rounded.
        AppSettings.setTemperatureUnit(app, "F");
        Intent started = screenOnAt(7);
        Address paris = standIn.addLocation(app, "Paris, France", 48.85, 2.35);
        DataDay today = paris.getWeatherEntity().getDaily().getFirstDataDaySafety();

        // The service is created only after Paris is saved, so the location already exists when it
        // runs.
        Robolectric.buildService(WeatherNewsService.class, started).create().startCommand(0, 1);
        StandInWeather.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog card = ShadowDialog.getLatestDialog();
        TextView max = card.findViewById(R.id.tv_temp_max);
        String expected = String.valueOf(Math.round(today.getTemperatureMax()));
        // The temperature may fill in after the dialog appears, so its text is awaited before
        // asserting.
        StandInWeather.await(() -> expected.equals(String.valueOf(max.getText())));
        assertEquals(expected, String.valueOf(max.getText()));
        assertEquals("Paris, France", String.valueOf(((TextView) card.findViewById(R.id.tv_address_name)).getText()));
    }

    @Test
    public void screenOnAtElevenStartsNothing() {
        // 11:00 lies outside the card's hours, so the queue holds no WeatherNewsService intent.
        assertNull(screenOnAt(11));
    }
}
