/*
 * Saves an Oslo location and starts the main screen, waiting until that location's page shows a
 * temperature. It then picks "Deutsch" in the language dialog and confirms. The test checks three
 * results: the stored weather language is "de", the location's stored forecast has updated set to
 * 0, and, after 3 seconds of looper time, the activity is destroyed.
 */
package app.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.settings2.AppSettings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.ui.main.MainActivity;
import com.studio.weather.ui.main.weather.WeatherPages;

import core.AppContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The menu's language entry: the chosen language is saved, the weather cache cleared, the screen recreated. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorTest {

    @Rule
    public final WeatherPages pages = new WeatherPages();

    @Test
    public void chosenLanguageClearsTheWeatherCacheAndRecreatesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Address oslo = WeatherPages.saveLocation("Oslo, Norway", 59.91, 10.75);
        MainActivity activity = pages.startMainScreen();
        // The stored forecast must exist before the change; otherwise getUpdated below would have
        // no entity to read.
        WeatherPages.waitFor(() -> !WeatherPages.pageText(activity, oslo.getId(), R.id.tv_temperature_address).isEmpty());

        activity.findViewById(R.id.ll_languages_selector).performClick();
        // The dialog may show after the click has returned, so this polls until a MaterialDialog
        // with items is the latest one.
        WeatherPages.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems() != null);
        MaterialDialog languages = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Selecting by label keeps the test independent of the list's order.
        languages.setSelectedIndex(languages.getItems().indexOf("Deutsch"));
        languages.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("de", AppSettings.getWeatherLanguage(app));
        // The entity is still stored, but its updated time is 0.
        assertEquals(0, AppContainer.getInstance().getRepository(app).getWeatherEntityForAddress(oslo.getId()).getUpdated());
        // The screen is recreated only after a delay, so the looper is advanced 3 seconds before
        // the check.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(activity.isDestroyed());
    }
}
