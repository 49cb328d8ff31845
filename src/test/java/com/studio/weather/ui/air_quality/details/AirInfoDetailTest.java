/*
 * Runs AirInfoDetailActivity against a local BackendServer, whose base URL is given to the app
 * through the ServerHosts.PROPERTY system property. openAndSwipe saves a Paris address, opens the
 * screen for it by id, clears earlier toasts and triggers a refresh through swipe. swipe calls the
 * layout's private listener and waits for the spinner to stop. The tests compare the shown AQI
 * with the server's answer fetched directly, count the views after two refreshes, and stop the
 * server to get the failure toast.
 */
package com.studio.weather.ui.air_quality.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ServerHosts;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.weather.airquality.AirQualityModules;
import com.weather.airquality.models.address_info.GeoPlace;

import core.AppContainer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** The AQI detail screen of a saved location: swipe to fetch from the stand-in, or the error toast. */
@RunWith(RobolectricTestRunner.class)
public class AirInfoDetailTest {

    /**
     * Static and shared by every test in the class; it is started again after each test.
     */
    private static final BackendServer server = new BackendServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        // Points the app's requests at this server under the key ServerHosts defines, before any
        // activity is built.
        System.setProperty(ServerHosts.PROPERTY, server.getBaseUrl());
    }

    @After
    public void restartServer() throws Exception {
        // failedFetchShowsTheErrorToast stops the server, so it is started again here and the
        // property set again for the next test.
        startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later test classes do not inherit this server's address.
        System.clearProperty(ServerHosts.PROPERTY);
    }

    /** Opens the screen for a new saved location in Paris and swipes to refresh it. */
    private static AirInfoDetailActivity openAndSwipe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Address address = new Address();
        address.setFormattedAddress("Paris, France");
        address.setLatitude(48.85);
        address.setLongitude(2.35);
        AppContainer.getInstance().getRepository(app).insertAddress(address);
        Intent intent = new Intent(app, AirInfoDetailActivity.class)
                .putExtra("air_quality_id", String.valueOf(address.getId()))
                .putExtra("address_id", address.getId().longValue());
        AirInfoDetailActivity activity = Robolectric.buildActivity(AirInfoDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The first load has run by now; reset drops any toast it made, so only the refresh's
        // toast is read later.
        ShadowToast.reset();
        swipe(activity);
        return activity;
    }

    private static void swipe(AirInfoDetailActivity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true); // what a swipe does before it calls the listener
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and called the way a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Waits up to 100 rounds of 100 ms, about 10 s, for the screen to clear the refreshing
        // state, idling the main looper so its callbacks run.
        for (int i = 0; i < 100 && swipe.isRefreshing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void swipeShowsTheAqiOfTheLocation() throws Exception {
        AirInfoDetailActivity activity = openAndSwipe();

        GeoPlace paris = new GeoPlace();
        paris.setLatitude("48.85");
        paris.setLongitude("2.35");
        // Asks the same data manager for the nearest monitoring points at the same coordinates;
        // blockingFirst waits for the first answer, and string() reads its body.
        String answer = AirQualityModules.getInstance().getDataManager().getNearestMonitorPointsV2(paris)
                .blockingFirst().string();
        JSONObject data = new JSONObject(answer).getJSONObject("data");
        // the screen re-reads the cache while the current hour's forecast is being saved over the
        // current reading, so it shows either of the two
        List<String> aqi = Arrays.asList(data.getJSONObject("current").getJSONObject("pollution").getString("aqius"),
                data.getJSONArray("forecasts").getJSONObject(0).getString("aqius"));
        String shown = ((TextView) activity.findViewById(R.id.tv_air_state_value)).getText().toString();
        assertTrue(shown + " not in " + aqi, aqi.contains(shown));
        // The pollutant layout must hold six child views after one refresh.
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.layout_pollutant)).getChildCount());
    }

    @Test
    public void secondSwipeReplacesTheViews() throws Exception {
        AirInfoDetailActivity activity = openAndSwipe();
        // A second refresh on the same screen, so any views added by the first must have been
        // replaced rather than kept.
        swipe(activity);
        // one set: the AQI, its hourly and daily forecasts, and the health tips
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.ll_container)).getChildCount());
    }

    @Test
    public void failedFetchShowsTheErrorToast() throws Exception {
        // Stopped before the screen opens, so both the first load and the refresh fail; the reset
        // in openAndSwipe leaves only the refresh's toast as the latest.
        server.stop();
        openAndSwipe();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_error_fetch_new_data_failed),
                ShadowToast.getTextOfLatestToast());
    }
}
