/*
 * One Robolectric test that follows adding a city from my locations to the main pager. It waits
 * for the current-location page and records the page count, then pauses the main screen and opens
 * my locations. The add button's intent is used to build the search screen, which searches "Tokyo"
 * and picks the first result. The search screen must finish, my locations must list exactly one
 * entry, and the resumed pager must gain exactly one page.
 */
package com.studio.weather.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.main.MainActivity;
import com.studio.weather.ui.main.weather.WeatherPages;
import com.studio.weather.ui.mylocation.MyLocationActivity;

import com.studio.weather.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** A city found by the search screen is saved: my locations lists it and the main pager gains its page. */
@RunWith(RobolectricTestRunner.class)
public class SearchLocationTest {

    @Rule
    public final TestApp.StandIn standIn = new TestApp.StandIn();

    @Test
    public void searchedCityBecomesAPage() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = main.get().findViewById(R.id.view_pager_addresses);
        WeatherPages.awaitCurrentLocationPage(main.get());
        int pages = pager.getAdapter().getCount();

        main.pause();
        MyLocationActivity myLocation = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
        myLocation.findViewById(R.id.ll_add_my_location).performClick();
        // Robolectric records the intent instead of starting the activity. Building the search
        // screen from that intent gives it whatever extras my locations sent.
        Intent started = Shadows.shadowOf(myLocation).getNextStartedActivity();
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, started).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("Tokyo");
        RecyclerView results = search.findViewById(R.id.rv_address);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no item views until it is measured and laid out. The 1000 by 2000
        // area makes room for the first row at least.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        TextView first = results.getChildAt(0).findViewById(R.id.tv_address);
        assertEquals("Tokyo, Japan", first.getText().toString());
        first.performClick();
        // Picking a result must close the search screen at once.
        assertTrue(search.isFinishing());

        // Idling the looper lets my locations react before its list is counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((RecyclerView) myLocation.findViewById(R.id.rv_my_location)).getAdapter().getItemCount());
        main.resume();
        waitFor(() -> pager.getAdapter().getCount() > pages);
        // Exactly one page more than before the search.
        assertEquals(pages + 1, pager.getAdapter().getCount());
    }

    /** The app's requests and loads answer on other threads: idles the main looper until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds. The loop exits early once the condition
        // holds, and it fails nothing by itself, so the asserts after each wait decide.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
