/*
 * Drives the widget providers through Robolectric's AppWidgetManager shadow and reads the views it
 * renders back, checking the address name, temperature, update time, AM/PM marker and paging to
 * the next location. setUp builds a new StandInWeather for each test and tearDown stops it, and
 * the Fahrenheit unit set there lets a test compare the shown temperature with the stored value,
 * rounded. Each test first waits for the address name to appear and only then asserts on the other
 * fields of the same widget.
 */
package com.studio.weather.appwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import app.settings2.AppSettings;

import common.ListUtils;

import com.smartapps.studio.weather.R;
import com.studio.weather.StandInWeather;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x2;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_5x2;
import com.studio.weather.data.models.Address;
import com.studio.weather.ui.main.weather.WeatherPages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Home-screen widgets show their location's weather and when it was updated, and page through the locations. */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    private StandInWeather standIn;
    private Application app;
    /**
     * Shadow of the app's AppWidgetManager: createWidget adds a widget for a provider and layout,
     * and getViewFor returns that widget's current view.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        standIn = new StandInWeather();
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        AppSettings.setTemperatureUnit(app, "F");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Returns null while the widget has no view yet, so every wait puts the expected literal on
     * the left of equals and a missing view counts as not yet shown instead of throwing.
     */
    private String text(int widgetId, int viewId) {
        View view = widgets.getViewFor(widgetId);
        return view == null ? null : String.valueOf(((TextView) view.findViewById(viewId)).getText());
    }

    /**
     * Addresses the intent to the provider component, so only that provider receives it, and
     * returns once the widget shows expectedName.
     */
    private void broadcast(Class<?> provider, Intent intent, int widgetId, String expectedName) {
        app.sendBroadcast(intent.setComponent(new ComponentName(app, provider)));
        StandInWeather.await(() -> expectedName.equals(text(widgetId, R.id.tv_widget_address_name)));
    }

    @Test
    public void updateShowsTheLocationsTemperatureAndUpdatedTime() {
        Address paris = standIn.addLocation(app, "Paris, France", 48.85, 2.35);
        // The stored temperature rounded and printed, e.g. 57.6 gives the long 58 and so the text
        // "58".
        String temperature = String.valueOf(Math.round(paris.getWeatherEntity().getCurrently().getTemperature()));
        // each widget added as Android adds it: its own provider alone gets the update
        for (int id : new int[]{widgets.createWidget(WidgetProvider_4x2.class, R.layout.view_widget_4x2),
                widgets.createWidget(WidgetTransparentProvider_4x2.class, R.layout.view_widget_transparent_4x2),
                widgets.createWidget(WidgetTransparentProvider_5x2.class, R.layout.view_widget_transparent_5x2)}) {
            StandInWeather.await(() -> "Paris, France".equals(text(id, R.id.tv_widget_address_name)));
            assertEquals(temperature, text(id, R.id.tv_widget_temperature));
            String updated = text(id, R.id.tv_updated_time);
            // The update text only has to contain the time as HH:mm, so any label around it
            // passes, and the actual text is the failure message.
            assertTrue(updated, updated.contains(ListUtils.formatTime(paris.getWeatherEntity().getUpdated(), "HH:mm")));
        }
    }

    @Test
    public void twelveHourTimeShowsItsAmPmWhileOffline() {
        AppSettings.setTimeFormat(app, "12h");
        // offline: the saved location's weather does not load
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The location is saved but its weather cannot load, and the widgets then show "--" as the
        // address name, which is what the wait below looks for.
        WeatherPages.saveLocation("Paris, France", 48.85, 2.35);
        // each widget added as Android adds it: its own provider alone gets the update
        for (int id : new int[]{widgets.createWidget(WidgetProvider_4x2.class, R.layout.view_widget_4x2),
                widgets.createWidget(WidgetProvider_5x2.class, R.layout.view_widget_5x2)}) {
            StandInWeather.await(() -> "--".equals(text(id, R.id.tv_widget_address_name)));
            // The expected marker is the current clock formatted with pattern "a", i.e. the AM/PM
            // text of the default locale.
            assertEquals(ListUtils.formatTime(System.currentTimeMillis(), "a"), text(id, R.id.tv_widget_hour_type));
        }
    }

    @Test
    public void nextShowsTheSecondLocation() {
        standIn.addLocation(app, "Paris, France", 48.85, 2.35);
        standIn.addLocation(app, "Berlin, Germany", 52.52, 13.40);
        // A newly added 4x1 widget shows the first location added, Paris.
        int id = widgets.createWidget(WidgetProvider_4x1.class, R.layout.view_widget_4x1);
        StandInWeather.await(() -> "Paris, France".equals(text(id, R.id.tv_widget_address_name)));

        // The widget id travels under "appWidgetId", the value of
        // AppWidgetManager.EXTRA_APPWIDGET_ID, and the paging request travels as the WIDGET_NEXT
        // value under the widget-action extra.
        broadcast(WidgetProvider_4x1.class, new Intent("next").putExtra("appWidgetId", id)
                .putExtra("com.smartapps.studio.weather.WIDGET_ACTION", "com.smartapps.studio.weather.WIDGET_NEXT"),
                id, "Berlin, Germany");
        // Asserted again after the wait, so a mismatch is reported with the name actually shown.
        assertEquals("Berlin, Germany", text(id, R.id.tv_widget_address_name));
    }
}
