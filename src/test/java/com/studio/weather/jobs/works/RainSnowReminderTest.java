/*
 * Seeds locations whose forecast is saved straight into the repository, then runs
 * GetDataRainSnowWork and checks that only the location whose next hour has a high chance of rain
 * gets a notification. saveWithForecast builds the forecast JSON by hand, and SevereAlertsTest
 * reuses it to store a forecast with alerts.
 */
package com.studio.weather.jobs.works;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.database.WeatherDataRepository;
import app.settings2.AppSettings;
import app.util.JsonUtils;

import com.studio.weather.TestApp;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;

import core.AppContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The rain/snow reminder: a location whose next hour passes the chance threshold gets a notification. */
@RunWith(RobolectricTestRunner.class)
public class RainSnowReminderTest {

    // only a stale forecast would be fetched; it goes to the stand-in, never to a real host
    @Rule
    public final TestApp.StandIn standIn = new TestApp.StandIn();

    /** A location with a fresh forecast whose next hour has the given chance of rain. */
    static Address saveWithForecast(Application app, String name, double chance, String alerts) {
        // The address is inserted first, so it has the id that the weather is then saved under and
        // that the caller gets back.
        WeatherDataRepository repository = AppContainer.getInstance().getRepository(app);
        Address address = new Address();
        address.setFormattedAddress(name);
        address.setLatitude(52.37);
        address.setLongitude(4.89);
        address.setIsActive(true);
        repository.insertAddress(address);
        // The start of the current hour in epoch seconds: integer division drops the minutes, e.g.
        // 1_700_003_000_000 ms / 3_600_000 = 472223, times 3600 gives 1_700_002_800.
        long hour = System.currentTimeMillis() / 3_600_000 * 3600;
        // One forecast point; the chance goes in through %s, so 0.8 is written as 0.8.
        String point = "{\"time\":%d,\"summary\":\"Rain\",\"icon\":\"rain\",\"temperature\":50.0,"
                + "\"precipProbability\":%s,\"precipType\":\"rain\"}";
        // The format arguments follow the placeholders in order: currently at this hour, hourly
        // points at this hour and the next, the daily time, then the alerts JSON inserted
        // verbatim. Locale.US keeps the %d numbers in ASCII digits.
        String json = String.format(Locale.US, "{\"latitude\":52.37,\"longitude\":4.89,\"offset\":1,\"currently\":"
                + point + ",\"hourly\":{\"data\":[" + point + "," + point + "]},\"daily\":{\"data\":[{\"time\":%d,"
                + "\"temperatureMax\":55.0,\"temperatureMin\":45.0}]},\"alerts\":%s}",
                hour, chance, hour, chance, hour + 3600, chance, hour, alerts);
        WeatherEntity weather = JsonUtils.fromJson(json, WeatherEntity.class);
        // The language and the update time are not part of the JSON, so they are set on the parsed
        // entity before it is saved.
        weather.setLanguage(AppSettings.getWeatherLanguage(app));
        weather.setUpdated(System.currentTimeMillis());
        repository.saveAddressWeather(address.getId(), weather);
        return address;
    }

    @Test
    public void likelyRainIsRemindedAndUnlikelyRainIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.useFreshWorkManager(app);
        AppSettings.setRainSnowAlarmEnabled(app, true);
        Address wet = saveWithForecast(app, "Amsterdam, Netherlands", 0.8, "[]");
        Address dry = saveWithForecast(app, "Haarlem, Netherlands", 0.1, "[]");
        // Both ids, comma-separated, e.g. "3,4".
        AppSettings.setRainSnowAlarmLocations(app, wet.getId() + "," + dry.getId());

        GetDataRainSnowWork.enqueueWork(app);
        TestApp.awaitWork(app, GetDataRainSnowWork.class);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A reminder's notification id is the address id plus 1300, e.g. address 3 gives 1303.
        Notification reminder = shadowOf(manager).getNotification((int) (wet.getId() + 1300));
        assertNotNull(reminder);
        assertTrue(String.valueOf(shadowOf(reminder).getContentTitle()).endsWith("Amsterdam, Netherlands"));
        // The chance of 0.8 appears as the percentage 80.
        assertTrue(String.valueOf(shadowOf(reminder).getContentText()).contains("80"));
        // A chance of 0.1 produces no notification under Haarlem's id.
        assertNull(shadowOf(manager).getNotification((int) (dry.getId() + 1300)));
    }
}
