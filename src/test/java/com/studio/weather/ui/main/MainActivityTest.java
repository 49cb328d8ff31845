/*
 * Launches MainActivity from the app's launcher intent on a freshly reset test database. Each test
 * starts a local BackendServer and points ServerHosts.PROPERTY at it. The tests check the current
 * location and units set on first launch, and the page count and drawer, back and exit flow with
 * two saved locations. They also check that the splash ends with no AdView in the tree, and that a
 * user marked premium before settings are set up makes no ad request, found by scanning the "Ads"
 * log tag.
 */
package com.studio.weather.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.api.ServerHosts;
import app.database.WeatherDataRepository;
import app.settings2.AppSettings;
import app.util.WeatherUtils;

import billing.UserManager;

import common.PreferenceStore;

import com.google.android.gms.ads.AdView;
import com.smartapps.studio.weather.R;
import com.studio.weather.BaseApplication;
import com.studio.weather.data.models.Address;
import com.studio.weather.ui.main.weather.WeatherPages;

import core.AppContainer;
import core.TestDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The main screen: one page a saved location, then the "add location" page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void openFreshDatabase() throws Exception {
        // Runs before each test, so locations saved by one test cannot change another's pages.
        TestDatabase.reset();
    }

    private final BackendServer server = new BackendServer();

    private static MainActivity launch(Application app) throws InterruptedException {
        // The launcher intent, so the activity starts the way the home screen would start it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // 100 rounds of idling with real 20 ms sleeps, about 2 s, giving background work time to
        // post its results to the main thread.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return activity;
    }

    /** The drawer slides as the screen draws frames. */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 40; i++) {
            // 40 steps of 16 ms, about one frame each at 60 fps; computeScroll moves the drawer
            // along its scroller, which nothing else advances here.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void firstLaunchNamesTheCurrentLocationAndTakesItsCountrysUnits() throws Exception {
        server.start();
        System.setProperty(ServerHosts.PROPERTY, server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        WeatherPages.awaitCurrentLocationPage(launch(app));

        Address current = AppContainer.getInstance().getRepository(app).getActiveCurrentAddress();
        assertEquals("New York, United States", current.getFormattedAddress());
        // US here goes with the F and Mph units asserted next.
        assertEquals("US", PreferenceStore.getString(app, ".COUNTRY_CODE_BY_IP", ""));
        assertEquals("F", AppSettings.getTemperatureUnit(app));
        assertEquals("Mph", AppSettings.getWindSpeedUnit(app));
    }

    @Test
    public void twoSavedLocationsShowThreePages() throws Exception {
        server.start();
        System.setProperty(ServerHosts.PROPERTY, server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Current location off, so the pages are the two saved cities plus the add-location page.
        AppSettings.setCurrentLocationEnabled(app, false);
        WeatherDataRepository repository = AppContainer.getInstance().getRepository(app);
        repository.insertAddress(WeatherUtils.createAddress("Paris, France", "FR", 48.8566, 2.3522));
        repository.insertAddress(WeatherUtils.createAddress("Rome, Italy", "IT", 41.9028, 12.4964));

        MainActivity activity = launch(app);
        ViewPager pager = activity.findViewById(R.id.view_pager_addresses);
        assertEquals(3, pager.getAdapter().getCount());
        // the drawer opens and back closes it; back again asks to exit
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.openDrawer();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        // The exit question is a dialog; the activity must not finish while it is showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        // the famous cities are stored on first use
        assertFalse(repository.getFamousCities().isEmpty());
    }

    private static boolean anyAdRequest() {
        // True when any log line under the "Ads" tag starts with "Ad request".
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith("Ad request"));
    }

    private static boolean hasAdView(View view) {
        // Depth-first over the whole view tree; the first AdView found ends the search.
        if (view instanceof AdView) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasAdView(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void withNoFillTheSplashEndsOnTheMainScreenWithoutAds() throws Exception {
        server.start();
        System.setProperty(ServerHosts.PROPERTY, server.getBaseUrl());
        MainActivity activity = launch(RuntimeEnvironment.getApplication());

        assertEquals(View.GONE, activity.findViewById(R.id.fr_splash).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_pager_addresses).getVisibility());
        assertFalse(hasAdView(activity.getWindow().getDecorView()));
    }

    @Test
    public void aPremiumUserGetsNoAdRequest() throws Exception {
        server.start();
        System.setProperty(ServerHosts.PROPERTY, server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // paid, as the billing stand-in never answers: the saved state a purchase leaves
        PreferenceStore.putBoolean(app, "PREMIUM_USER", true);
        // Clears the UserManager singleton by reflection, so it is not reused with the state from
        // before the flag was set; initSettings then runs the app's set-up again.
        Field user = UserManager.class.getDeclaredField("instance");
        user.setAccessible(true);
        user.set(null, null);
        BaseApplication.initSettings(app);

        launch(app);
        assertFalse(anyAdRequest());
    }
}
