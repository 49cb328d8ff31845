/*
 * Saves Paris, starts the main screen through the WeatherPages rule, waits for that location's
 * page to show its daily section, taps it and waits for rv_hourly_daily to fill. It then reads the
 * stored daily data for Paris and checks that the adapter holds seven items and that each laid-out
 * row starts with the matching day's maximum followed by °F.
 */
package com.studio.weather.ui.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings2.AppSettings;
import app.util.WeatherUtils;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.ui.main.MainActivity;
import com.studio.weather.ui.main.weather.WeatherPages;

import core.AppContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Tapping the daily section of a weather page opens the day-by-day list. */
@RunWith(RobolectricTestRunner.class)
public class DailyFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The backend stand-in, a clean list of locations, the main screen closed after. */
    @Rule
    public final WeatherPages pages = new WeatherPages();

    @Test
    public void dailySectionListsTheDaysInOrder() throws Exception {
        // With F set, the expected text is the stored maximum only rounded, with °F after it.
        AppSettings.setTemperatureUnit(app, "F");
        Address paris = WeatherPages.saveLocation("Paris, France", 48.85, 2.35);
        MainActivity activity = pages.startMainScreen();
        // The page and its daily section appear only after loading, so both are polled for.
        WeatherPages.waitFor(() -> WeatherPages.page(activity, paris.getId()) != null
                && WeatherPages.shownView(WeatherPages.page(activity, paris.getId()), R.id.rl_daily_forecast) != null);
        WeatherPages.shownView(WeatherPages.page(activity, paris.getId()), R.id.rl_daily_forecast).performClick();
        // More than one child, so the list has been filled and not just attached.
        WeatherPages.waitFor(() -> activity.findViewById(R.id.rv_hourly_daily) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_hourly_daily)).getChildCount() > 1);

        RecyclerView list = activity.findViewById(R.id.rv_hourly_daily);
        List<DataDay> days = AppContainer.getInstance().getRepository(app)
                .getWeatherEntityForAddress(paris.getId()).getDaily().getData();
        assertEquals(7, list.getAdapter().getItemCount());
        // Only rows laid out as children are checked, and row i against day i, so the list must
        // start at the first stored day; Math.round takes 21.5 to 22 before padding.
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = ((TextView) list.getChildAt(i).findViewById(R.id.tv_temp_and_summary)).getText().toString();
            String expected = WeatherUtils.padTwoDigits(Math.round(days.get(i).getTemperatureMax())) + "°F - ";
            assertTrue(row + " starts with " + expected, row.startsWith(expected));
        }
    }
}
