package com.studio.weather.ui.main.weather;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.settings2.AppSettings;
import app.util.WeatherUtils;

import com.github.ahmadnemati.wind.WindView;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.ui.main.MainActivity;

import core.AppContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The weather page of a saved location, filled from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDetailsViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The backend stand-in, a clean list of locations, the main screen closed after. */
    @Rule
    public final WeatherPages pages = new WeatherPages();

    @Test
    public void pageShowsTheLocationsTemperatureInTheChosenUnit() throws Exception {
        // The unit is set before the main screen starts, so the first render already uses it. The
        // expected text below rounds the stored temperature with no conversion: a stored 51.6
        // becomes 52 and is shown as padTwoDigits(52) plus "°".
        AppSettings.setTemperatureUnit(app, "F");
        Address oslo = WeatherPages.saveLocation("Oslo, Norway", 59.91, 10.75);
        MainActivity activity = pages.startMainScreen();
        // pageText gives "" both while the page is not built and while its text is still empty, so
        // this one check waits for both.
        WeatherPages.waitFor(() -> !WeatherPages.pageText(activity, oslo.getId(), R.id.tv_temperature_address).isEmpty());

        WeatherEntity weather = AppContainer.getInstance().getRepository(app).getWeatherEntityForAddress(oslo.getId());
        // A latitude within 0.01 of 59.91 shows the entity belongs to the saved location and not
        // to another address.
        assertEquals(59.91, weather.getLatitude(), 0.01);
        assertEquals(WeatherUtils.padTwoDigits(Math.round(weather.getCurrently().getTemperature())) + "°",
                WeatherPages.pageText(activity, oslo.getId(), R.id.tv_temperature_address));
    }

    @Test
    public void failedFetchShowsTheError() throws Exception {
        // The server is stopped before the main screen starts, so the first fetch for Oslo fails
        // and the error toast is the only result to wait for.
        pages.server.stop();
        Address oslo = WeatherPages.saveLocation("Oslo, Norway", 59.91, 10.75);
        MainActivity activity = pages.startMainScreen();
        String error = app.getString(R.string.msg_error_fetch_new_data_failed);
        WeatherPages.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // The temperature stays "" after the failure, whether or not the page was built.
        assertEquals("", WeatherPages.pageText(activity, oslo.getId(), R.id.tv_temperature_address));
    }

    @Test
    public void refreshShowsTheNewWindAndPressure() throws Exception {
        Address oslo = WeatherPages.saveLocation("Oslo, Norway", 59.91, 10.75);
        MainActivity activity = pages.startMainScreen();
        // windReading returns -1 until the page and its WindView exist, so a pressure above 0
        // means the first fetch has been drawn.
        WeatherPages.waitFor(() -> windReading(activity, oslo.getId(), "pressure") > 0);
        // the page's stored reading turns 99 mph, 900 mbar aged 20 minutes; a unit change shows it
        WeatherEntity stored = AppContainer.getInstance().getRepository(app).getWeatherEntityForAddress(oslo.getId());
        stored.getCurrently().setWindSpeed(99);
        stored.getCurrently().setPressure(900);
        stored.setUpdated(System.currentTimeMillis() - 20 * 60_000);
        // The stored entity was changed in place, so the page redraws it for the unit change, and
        // the wait below expects WindView to hold exactly 900.
        AppSettings.setWindSpeedUnit(app, "Mph");
        WeatherPages.waitFor(() -> windReading(activity, oslo.getId(), "pressure") == 900);

        SwipeRefreshLayout swipe = WeatherPages.page(activity, oslo.getId()).findViewById(R.id.swipe_refresh_weather);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it runs the same refresh a pull would, with no touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        WeatherPages.waitFor(() -> windReading(activity, oslo.getId(), "pressure") != 900);

        Currently fresh = AppContainer.getInstance().getRepository(app).getWeatherEntityForAddress(oslo.getId()).getCurrently();
        // WindView holds rounded values, so the fresh entity's readings are rounded before an
        // exact comparison with delta 0.
        assertEquals(Math.round(fresh.getPressure()), windReading(activity, oslo.getId(), "pressure"), 0);
        assertEquals(Math.round(fresh.getWindSpeed()), windReading(activity, oslo.getId(), "windSpeed"), 0);
    }

    @Test
    public void lightRainShowsInInchesAfterTheUnitSwitch() throws Exception {
        Address oslo = WeatherPages.saveLocation("Oslo, Norway", 59.91, 10.75);
        MainActivity activity = pages.startMainScreen();
        WeatherPages.waitFor(() -> windReading(activity, oslo.getId(), "pressure") > 0);
        // 0.6 mm of rain an hour in every hour the page holds
        for (DataHour hour : AppContainer.getInstance().getRepository(app).getWeatherEntityForAddress(oslo.getId())
                .getHourly().getData()) {
            hour.setPrecipIntensity(0.6);
        }
        // With the hours set to 0.6 mm, the switch to inches gives 0.6 / 25.4 = 0.0236, shown as
        // "0.024 in".
        AppSettings.setPrecipitationUnit(app, "in");

        ArrayList<View> amounts = new ArrayList<>();
        // The search runs right after the unit is set, with no idling of the looper, so the new
        // text must already be in the views.
        WeatherPages.page(activity, oslo.getId()).findViewsWithText(amounts, "0.024 in", View.FIND_VIEWS_WITH_TEXT);
        // Exactly four views on this page must carry the converted amount.
        assertEquals(4, amounts.size());
    }

    /** A value the page's wind and pressure section shows (its WindView keeps it to draw); -1 before. */
    private static float windReading(MainActivity activity, long addressId, String name) {
        WeatherDetailsView page = WeatherPages.page(activity, addressId);
        // A page that is not built yet gives a null wind view, which turns into -1 below.
        View wind = page == null ? null : page.findViewById(R.id.wind_view);
        try {
            // The field is looked up even while the view is null, so a wrong field name fails
            // every wait at once through the AssertionError.
            Field value = WindView.class.getDeclaredField(name);
            value.setAccessible(true);
            return wind == null ? -1 : value.getFloat(wind);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
