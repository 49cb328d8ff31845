/*
 * Starts the main screen through the WeatherPages rule, opens the test-config screen from its menu
 * row, and turns on both switches there. It then pops that screen and clicks the same row again,
 * checking that both switches and the "0 minutes" label come back as they were left.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.main.MainActivity;
import com.studio.weather.ui.main.weather.WeatherPages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The menu's "Test config" row opens its screen, whose switches read back what was chosen. */
@RunWith(RobolectricTestRunner.class)
public class TestConfigTest {

    @Rule
    public final WeatherPages pages = new WeatherPages();

    @Test
    public void menuRowOpensTheScreenAndItsSwitchesReadBack() throws Exception {
        MainActivity activity = pages.startMainScreen();
        // The row can be absent right after start, so this polls until findViewById returns it;
        // looking it up earlier would give null.
        WeatherPages.waitFor(() -> activity.findViewById(R.id.ll_test_config) != null);
        View row = activity.findViewById(R.id.ll_test_config);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // Runs the work the click posted to the main looper, so the screen's switches exist before
        // they are looked up.
        ShadowLooper.idleMainLooper();
        ((SwitchCompat) activity.findViewById(R.id.switch_cache_ad)).setChecked(true);
        ((SwitchCompat) activity.findViewById(R.id.switch_test_cache_ad_time)).setChecked(true);
        // With both switches on, the label must read exactly "0 minutes".
        assertEquals("0 minutes", ((TextView) activity.findViewById(R.id.tv_cache_ad_time)).getText().toString());

        // The second click reuses the row view found before, which must still be attached after
        // the pop.
        activity.getSupportFragmentManager().popBackStackImmediate();
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_cache_ad)).isChecked());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_test_cache_ad_time)).isChecked());
        assertEquals("0 minutes", ((TextView) activity.findViewById(R.id.tv_cache_ad_time)).getText().toString());
    }
}
