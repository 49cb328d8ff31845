/*
 * Checks that the current-location address takes the device's position and the name the backend's
 * geocoding gives it. One test turns GPS off, stores a last fix in preferences and expects the
 * current address to become Tokyo; the other grants location permission, feeds GPS fixes to the
 * LocationManager shadow and expects MainActivity's current page to follow Paris and then Sydney,
 * each with its fetched weather. assertPageShows waits on the page and the repository together,
 * and temperatureText builds the temperature text the page is expected to show.
 */
package com.studio.weather.services;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import app.settings2.AppSettings;
import app.util.WeatherUtils;
import app.weather.ui.LocationResolver;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.ui.main.MainActivity;
import com.studio.weather.ui.main.weather.WeatherPages;

import common.PreferenceStore;

import core.AppContainer;

import com.studio.weather.TestApp;

import org.greenrobot.greendao.DaoException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/** The device's fix becomes the current address, named by the backend's geocoding, and its page follows it. */
@RunWith(RobolectricTestRunner.class)
public class CurrentLocationTest {

    @Rule
    public final TestApp.StandIn standIn = new TestApp.StandIn();

    @Test
    public void lastFixBecomesTheCurrentAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GPS is off now; the device's last fix was in Tokyo
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The last fix is stored as JSON with latitude and longitude under the key
        // last_gps_location.
        PreferenceStore.putString(app, "last_gps_location", "{\"latitude\":35.6895,\"longitude\":139.6917}");
        // Adds the current-location address that the loop below reads back as the active current
        // address.
        AppContainer.getInstance().getRepository(app).addCurrentLocationAddress();

        new LocationResolver(app, null).requestLocation(app);
        Address current = null;
        // Retries up to 200 times at 50 ms, about ten seconds, running the main looper each round,
        // until the active current address has Tokyo's latitude.
        for (int i = 0; i < 200 && (current == null || current.getLatitude() != 35.6895); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            current = AppContainer.getInstance().getRepository(app).getActiveCurrentAddress();
        }
        // with GPS off the short name: region and country
        assertEquals("Tokyo, Japan", current.getFormattedAddress());
        assertEquals(35.6895, current.getLatitude(), 1e-4);
    }

    @Test
    public void gpsFixesNameTheCurrentPageAndBringTheirWeather() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, so the activity can ask for fixes.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Location mode is set to high accuracy so that location counts as switched on.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // The Paris fix is in place before the activity starts, so the location request made at
        // start gets Paris.
        gps.simulateLocation(fix(48.8566, 2.3522));
        // the stored temperatures, shown as they are
        AppSettings.setTemperatureUnit(app, "F");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        WeatherPages.awaitCurrentLocationPage(activity);
        // The id of the page the test follows; the same address is expected to move to Sydney
        // later.
        long current = AppContainer.getInstance().getRepository(app).getActiveCurrentAddress().getId();
        // the start asks for the location: the page becomes Paris's
        assertPageShows("Paris, Ile-de-France, France", 48.8566, activity, current);

        // the user moves to Sydney and taps the page's location button
        gps.simulateLocation(fix(-33.8688, 151.2093));
        WeatherPages.page(activity, current).findViewById(R.id.iv_add_location).performClick();
        assertPageShows("Sydney, New South Wales, Australia", -33.8688, activity, current);
        // Ends the activity's lifecycle so it does not carry over into other tests.
        controller.pause().stop().destroy();
    }

    /**
     * Each fix is a GPS-provider Location stamped with the current time instead of Location's
     * default of 0.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Waits until the address's page is named after the place and shows the weather fetched for it. */
    private static void assertPageShows(String name, double latitude, MainActivity activity, long id)
            throws InterruptedException {
        // the stored weather as last read, and its temperature as the page writes it
        WeatherEntity[] stored = new WeatherEntity[1];
        // One-element arrays let the lambda store the values that the assertions after the wait
        // read.
        String[] temperature = {""};
        WeatherPages.waitFor(() -> {
            // A DaoException during the read makes this round return false, so waitFor tries again
            // instead of failing.
            try {
                stored[0] = AppContainer.getInstance().getRepository().getWeatherEntityForAddress(id);
                temperature[0] = stored[0] == null ? "" : temperatureText(stored[0]);
            } catch (DaoException replacedWhileRead) {
                return false;
            }
            // The latitude check ensures the stored weather belongs to the new fix rather than the
            // previous place, e.g. Sydney's -33.87 versus Paris's 48.86.
            return stored[0] != null && name.equals(WeatherPages.pageText(activity, id, R.id.tv_title_address))
                    && Math.abs(stored[0].getLatitude() - latitude) < 0.01
                    && temperature[0].equals(WeatherPages.pageText(activity, id, R.id.tv_temperature_address));
        });
        // Repeated after the wait, so a timeout reports which of the three values differs.
        assertEquals(name, WeatherPages.pageText(activity, id, R.id.tv_title_address));
        assertEquals(latitude, stored[0].getLatitude(), 0.01);
        assertEquals(temperature[0], WeatherPages.pageText(activity, id, R.id.tv_temperature_address));
    }

    private static String temperatureText(WeatherEntity weather) {
        // Returns "" when there is no current weather; otherwise the rounded temperature goes
        // through padTwoDigits and gets a degree sign, e.g. 72.6 rounds to 73.
        return weather.getCurrently() == null ? ""
                : WeatherUtils.padTwoDigits(Math.round(weather.getCurrently().getTemperature())) + "°";
    }
}
