/*
 * Exercises the lock-screen weather under Robolectric. screenOff turns the feature on, starts
 * WidgetsControllerService, sends ACTION_SCREEN_OFF and builds the LockScreenService whose start
 * was requested; lockScreen takes the last window held by the WindowManager shadow. The tests
 * cover the saved location's temperature, the up-swipe stopping the service, the audio-focus
 * handover between user-present events, a detected current location, and a location chosen in
 * SettingsActivity. setUp creates a StandInWeather for each test and tearDown stops it.
 */
package com.studio.weather.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings2.AppSettings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;
import com.studio.weather.StandInWeather;
import com.studio.weather.data.models.Address;
import com.studio.weather.ui.settings.SettingsActivity;

import core.AppContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The lock-screen weather: screen off shows the displayed location over the lock screen, swiping unlocks. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private StandInWeather standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandInWeather();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void screenOffShowsTheWeatherAndSwipingUnlocks() {
        Application app = RuntimeEnvironment.getApplication();
        Address paris = standIn.addLocation(app, "Paris, France", 48.85, 2.35);
        AppSettings.setTemperatureUnit(app, "F");
        ServiceController<LockScreenService> service = screenOff(app);

        View lockScreen = lockScreen(app);
        TextView temperature = lockScreen.findViewById(R.id.tv_temperature_lock_screen);
        // The stored temperature rounded and printed, as the Fahrenheit unit set above leaves it.
        String expected = String.valueOf(Math.round(paris.getWeatherEntity().getCurrently().getTemperature()));
        StandInWeather.await(() -> expected.equals(String.valueOf(temperature.getText())));
        assertEquals(expected, String.valueOf(temperature.getText()));

        swipeUp(lockScreen.findViewById(R.id.view_swipe_lock_screen));
        // The swipe ends with the service having stopped itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // each screen event first gives back the audio focus that the one before asked for
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // The listener registered by the first user-present event; the second event must abandon
        // this same listener.
        AudioManager.OnAudioFocusChangeListener unlocked = audio.getLastAudioFocusRequest().listener;
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertSame(unlocked, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void theDetectedCurrentLocationShowsItsWeather() {
        Application app = RuntimeEnvironment.getApplication();
        // A current-location address with no name or weather of its own; the test only waits for
        // some temperature, whose value it cannot know in advance.
        AppContainer.getInstance().getRepository(app).addCurrentLocationAddress();
        screenOff(app);

        TextView temperature = lockScreen(app).findViewById(R.id.tv_temperature_lock_screen);
        StandInWeather.await(() -> temperature.length() > 0);
        assertNotEquals("", String.valueOf(temperature.getText()));
    }

    @Test
    public void theLocationChosenInSettingsShowsOnTheLockScreen() {
        Application app = RuntimeEnvironment.getApplication();
        standIn.addLocation(app, "Paris, France", 48.85, 2.35);
        standIn.addLocation(app, "Nairobi, Kenya", -1.29, 36.82);
        // Opens the location-display dialog from the settings screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_location_display).performClick();
        RecyclerView locations = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.rv_select_locations);
        // The RecyclerView gets no layout pass here, so measuring it and laying it out in 400 by
        // 400 creates the view holders; position 1 is the second location added, Nairobi.
        locations.measure(0, 0);
        locations.layout(0, 0, 400, 400);
        locations.findViewHolderForAdapterPosition(1).itemView.performClick();
        screenOff(app);

        TextView address = lockScreen(app).findViewById(R.id.tv_address_lock_screen);
        StandInWeather.await(() -> "Nairobi, Kenya".equals(String.valueOf(address.getText())));
        assertEquals("Nairobi, Kenya", String.valueOf(address.getText()));
    }

    /** Screen off with the lock screen on, as Android sends it; starts the lock-screen service it asks for. */
    private static ServiceController<LockScreenService> screenOff(Application app) {
        AppSettings.setLockScreenEnabled(app, true);
        // Overlay drawing is allowed, so the lock screen can add its window.
        ShadowSettings.setCanDrawOverlays(true);
        // The controller service is created and started before the screen-off broadcast is sent.
        Robolectric.buildService(WidgetsControllerService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // Skips started services until LockScreenService's intent; if none is found, started ends
        // up null.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !LockScreenService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // The service is built from the same intent that was sent, then created and given one
        // start command.
        return Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1);
    }

    /** The lock screen: the last window added. */
    private static View lockScreen(Application app) {
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // The newest window is the last in the list; an empty list would throw here.
        return views.get(views.size() - 1);
    }

    private static void swipeUp(View view) {
        // The swipe runs along the vertical centre line.
        float x = view.getWidth() / 2f;
        // from above the hourly strip, which keeps its own horizontal drags
        float y = view.getHeight() * 0.6f;
        // Every event shares the down time, as one gesture; each move comes 10 ms of looper time
        // after the last. With a height of 1000 the finger starts at 600, moves up 55 px per step
        // to 50, and lifts at 50, a 55 percent swipe.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y - i * view.getHeight() * 0.055f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x, y - view.getHeight() * 0.55f, 0));
        // the settling animation, frame by frame (nothing draws the overlay window here)
        for (int i = 0; i < 60; i++) {
            // 60 frames of 16 ms, about one second, with computeScroll called by hand on each
            // frame.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.computeScroll();
        }
    }
}
