package com.studio.weather.ui.main.weather;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.settings2.AppSettings;
import app.util.WeatherUtils;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.ui.main.MainActivity;

import core.AppContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The weather page of a saved location, filled from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDetailsViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The backend stand-in, a clean list of locations, the main screen closed after. */
    @Rule
    public final WeatherPages pages = new WeatherPages();

    @Test
    public void pageShowsTheLocationsTemperatureInTheChosenUnit() throws Exception {
        AppSettings.setTemperatureUnit(app, "F");
        Address oslo = WeatherPages.saveLocation("Oslo, Norway", 59.91, 10.75);
        MainActivity activity = pages.startMainScreen();
        WeatherPages.waitFor(() -> !WeatherPages.pageText(activity, oslo.getId(), R.id.tv_temperature_address).isEmpty());

        WeatherEntity weather = AppContainer.getInstance().getRepository(app).getWeatherEntityForAddress(oslo.getId());
        assertEquals(59.91, weather.getLatitude(), 0.01);
        assertEquals(WeatherUtils.padTwoDigits(Math.round(weather.getCurrently().getTemperature())) + "°",
                WeatherPages.pageText(activity, oslo.getId(), R.id.tv_temperature_address));
    }

    @Test
    public void failedFetchShowsTheError() throws Exception {
        pages.server.stop();
        Address oslo = WeatherPages.saveLocation("Oslo, Norway", 59.91, 10.75);
        MainActivity activity = pages.startMainScreen();
        String error = app.getString(R.string.msg_error_fetch_new_data_failed);
        WeatherPages.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals("", WeatherPages.pageText(activity, oslo.getId(), R.id.tv_temperature_address));
    }
}
