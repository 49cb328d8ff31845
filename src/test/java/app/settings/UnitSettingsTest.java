package app.settings;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.WeatherUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.ui.main.MainActivity;

import core.AppContainer;

import app.database.WeatherDataRepository;

import com.studio.weather.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Fahrenheit chosen in the menu's unit dialog shows on the weather page. */
@RunWith(RobolectricTestRunner.class)
public class UnitSettingsTest {

    @Rule
    public final TestApp.StandIn standIn = new TestApp.StandIn();

    @Test
    public void fahrenheitShowsOnThePage() throws Exception {
        standIn.server.setIpLocation("Madrid"); // a first start there keeps Celsius
        // The repository from AppContainer is the store the app writes to, so the test reads the
        // same forecast the page shows.
        WeatherDataRepository repository = AppContainer.getInstance().getRepository(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the first page: the current location, found from the IP address
        waitFor(() -> weather(repository) != null && pageTemperature(main).getText().length() > 0);
        WeatherEntity weather = weather(repository);
        // The stored temperature is converted with fahrenheitToCelsius, so Celsius pages show the
        // converted value. For example, if the conversion gives 20.4, Math.round makes it 20,
        // which padTwoDigits formats before the degree sign is added.
        long celsius = Math.round(WeatherUtils.fahrenheitToCelsius(weather.getCurrently().getTemperature()));
        assertEquals(WeatherUtils.padTwoDigits(celsius) + "°", pageTemperature(main).getText().toString());

        main.findViewById(R.id.ll_unit_settings).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        units.findViewById(R.id.btn_temperature_unit).performClick();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = picker.getRecyclerView();
        // Under Robolectric a RecyclerView has no child rows until it is measured and laid out.
        // The 600 × 400 layout gives room for at least two rows, so getChildAt(1) is not null.
        items.measure(0, 0);
        items.layout(0, 0, 600, 400);
        items.getChildAt(1).performClick(); // Fahrenheit
        // The choice takes effect only through the positive button. Idling afterwards lets the
        // page rebind with the new unit.
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // This is the same entity read before the switch, with no conversion applied. A stored
        // 68.4 rounds to 68.
        long fahrenheit = Math.round(weather.getCurrently().getTemperature());
        assertEquals(WeatherUtils.padTwoDigits(fahrenheit) + "°", pageTemperature(main).getText().toString());
    }

    private static WeatherEntity weather(WeatherDataRepository repository) {
        Address current = repository.getActiveCurrentAddress();
        // Returns null until an active current address exists, which keeps waitFor polling.
        return current == null ? null : repository.getWeatherEntityForAddress(current.getId());
    }

    private static TextView pageTemperature(MainActivity main) {
        return main.findViewById(R.id.tv_temperature_address);
    }

    /** The weather arrives on other threads and the pages load after delays: runs the main looper until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of a 50 ms sleep plus 50 ms of looper time. The loop ends quietly on
        // timeout, and the following assertion then fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
