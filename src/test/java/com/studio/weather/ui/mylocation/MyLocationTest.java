/*
 * One Robolectric test that inserts Oslo into a freshly reset database and starts the main screen.
 * It then waits for the current-location page and for a pager with more than one page, and records
 * the count. With the main screen paused, my locations is opened, switched into editing,
 * everything is selected and the deletion is confirmed in its dialog. After the main screen
 * resumes, the pager must shrink by exactly one page.
 */
package com.studio.weather.ui.mylocation;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.ui.main.MainActivity;
import com.studio.weather.ui.main.weather.WeatherPages;

import core.AppContainer;
import core.TestDatabase;

import com.studio.weather.TestApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Deleting a saved location in my locations takes its page off the main pager. */
@RunWith(RobolectricTestRunner.class)
public class MyLocationTest {

    @Rule
    public final TestApp.StandIn standIn = new TestApp.StandIn();

    @Before
    public void freshDatabase() throws Exception {
        // Without the reset, locations saved by earlier tests would add pages and change the
        // counts below.
        TestDatabase.reset();
    }

    @Test
    public void deletedLocationLeavesThePager() throws Exception {
        Address oslo = new Address();
        oslo.setFormattedAddress("Oslo, Norway");
        oslo.setLatitude(59.91);
        oslo.setLongitude(10.75);
        AppContainer.getInstance().getRepository(RuntimeEnvironment.getApplication()).insertAddress(oslo);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = main.get().findViewById(R.id.view_pager_addresses);
        WeatherPages.awaitCurrentLocationPage(main.get());
        // More than one page means Oslo's page has joined the current location's page.
        waitFor(() -> pager.getAdapter().getCount() > 1);
        int pages = pager.getAdapter().getCount();

        // The main screen is paused while my locations covers it, as on a device, and resumes only
        // after the deletion. The shrink is awaited after that resume.
        main.pause();
        MyLocationActivity myLocation = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
        // the bound clicks are debounced until the main looper runs
        myLocation.findViewById(R.id.iv_edit_my_location).performClick();
        ShadowLooper.idleMainLooper();
        myLocation.findViewById(R.id.iv_select_all_location).performClick();
        ShadowLooper.idleMainLooper();
        myLocation.findViewById(R.id.iv_delete_location_selected).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        main.resume();
        waitFor(() -> pager.getAdapter().getCount() < pages);
        // Exactly one page fewer than recorded, not merely fewer.
        assertEquals(pages - 1, pager.getAdapter().getCount());
    }

    /** The pager reloads on other threads: idles the main looper until done. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds. Unlike WeatherPages.waitFor, it idles the
        // looper without moving its clock on.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
