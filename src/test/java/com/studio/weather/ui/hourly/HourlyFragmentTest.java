/*
 * Drives the main screen, through the WeatherPages rule, into the hour-by-hour list for a saved
 * Paris location. The first test taps the page's hourly section and compares the list with the
 * stored hourly data, shifted by one. The second taps tomorrow on the page's daily strip twice,
 * going back in between. Each time it checks that the list fills and that the swipe spinner is not
 * running.
 */
package com.studio.weather.ui.hourly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.settings2.AppSettings;
import app.util.WeatherUtils;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.ui.main.MainActivity;
import com.studio.weather.ui.main.weather.WeatherPages;

import core.AppContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Supplier;

/** Tapping the hourly section of a weather page opens the hour-by-hour list. */
@RunWith(RobolectricTestRunner.class)
public class HourlyFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The backend stand-in, a clean list of locations, the main screen closed after. */
    @Rule
    public final WeatherPages pages = new WeatherPages();

    @Test
    public void hourlySectionListsTheHoursInOrder() throws Exception {
        // With F set, the expected text is the stored temperature only rounded and padded.
        AppSettings.setTemperatureUnit(app, "F");
        Address paris = WeatherPages.saveLocation("Paris, France", 48.85, 2.35);
        MainActivity activity = pages.startMainScreen();
        WeatherPages.waitFor(() -> WeatherPages.page(activity, paris.getId()) != null
                && WeatherPages.shownView(WeatherPages.page(activity, paris.getId()), R.id.rl_hourly_forecast) != null);
        WeatherPages.shownView(WeatherPages.page(activity, paris.getId()), R.id.rl_hourly_forecast).performClick();
        WeatherPages.waitFor(() -> activity.findViewById(R.id.rv_hourly_daily) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_hourly_daily)).getChildCount() > 1);

        RecyclerView list = activity.findViewById(R.id.rv_hourly_daily);
        List<DataHour> hours = AppContainer.getInstance().getRepository(app)
                .getWeatherEntityForAddress(paris.getId()).getHourly().getData();
        // the hour under way is left out: the list starts at the next one
        assertEquals(hours.size() - 1, list.getAdapter().getItemCount());
        // Row i on screen is stored hour i + 1: with 48 stored hours the adapter holds 47 items,
        // and the first row shows hours.get(1).
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView temperature = list.getChildAt(i).findViewById(R.id.tv_temperature);
            assertEquals(WeatherUtils.padTwoDigits(Math.round(hours.get(i + 1).getTemperature())), temperature.getText().toString());
            // isShown needs the view and all its ancestors visible, so a hidden temperature field
            // fails here.
            assertTrue(temperature.isShown());
        }
    }

    @Test
    public void aDaysHoursShowAndTheSpinnerStops() throws Exception {
        Address paris = WeatherPages.saveLocation("Paris, France", 48.85, 2.35);
        MainActivity activity = pages.startMainScreen();
        // Looked up again on each get, so the wait sees the strip once the page appears; null
        // until then.
        Supplier<RecyclerView> days = () -> WeatherPages.page(activity, paris.getId()) == null ? null
                : (RecyclerView) WeatherPages.shownView(WeatherPages.page(activity, paris.getId()), R.id.rv_daily_weather_live);
        // tomorrow on the page's daily strip: its hours are fetched, then shown again from storage
        for (int open = 0; open < 2; open++) {
            // More than one child, so child 1 exists to be tapped.
            WeatherPages.waitFor(() -> days.get() != null && days.get().getChildCount() > 1);
            days.get().getChildAt(1).findViewById(R.id.tv_daily_day_of_week).performClick();
            WeatherPages.waitFor(() -> activity.findViewById(R.id.rv_hourly_daily) != null
                    && ((RecyclerView) activity.findViewById(R.id.rv_hourly_daily)).getChildCount() > 1);

            // Checked once the list has rows: on both opens the spinner must already be off.
            assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
            // Back closes the list, so the next round starts again from the page.
            activity.onBackPressed();
        }
    }
}
