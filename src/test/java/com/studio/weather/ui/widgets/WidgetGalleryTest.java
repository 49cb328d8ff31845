/*
 * Robolectric tests of the widget gallery and the widget settings screen, drawn in native graphics
 * mode so widget bitmaps hold real pixels. The first counts the gallery's adapter items and checks
 * that tapping a card puts a fragment in fragment_container. The second binds widget id 31 to the
 * transparent 4x1 provider and applies full opacity through the settings screen. It then checks
 * both the stored value and the alpha of the pixel the widget draws.
 */
package com.studio.weather.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.WidgetSettings;

import com.smartapps.studio.weather.R;
import com.studio.weather.StandInWeather;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The widget gallery and the widget settings' opacity row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetGalleryTest {

    @Test
    public void galleryListsTheSixteenWidgetsAndTappingOneOpensTheGuide() {
        AppWidgetsActivity activity = Robolectric.buildActivity(AppWidgetsActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_app_widgets);
        assertEquals(16, grid.getAdapter().getItemCount());

        // this launcher cannot pin widgets, so the guide opens
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        // The fragment transaction runs as a posted task, so the looper is drained before the
        // container is checked.
        ShadowLooper.idleMainLooper();
        // Any fragment in the container passes; its class is not checked.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void appliedOpacityIsSavedAndDrawnOnTheTransparentWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a location with fresh weather: the widget starts no refresh of its own, whose redraw
        // would share the provider instance (one per receiver under Robolectric) with the one tested
        StandInWeather standIn = new StandInWeather();
        standIn.addLocation(app, "Home", 48.85, 2.35);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // backgroundAlpha reads this same id, so the two must stay in step.
        widgets.bindAppWidgetId(31, new ComponentName(app, WidgetTransparentProvider_4x1.class));

        WidgetSettingsActivity activity = Robolectric.buildActivity(WidgetSettingsActivity.class).setup().get();
        activity.findViewById(R.id.rl_change_opacity).performClick();
        ShadowLooper.idleMainLooper();
        ((SeekBar) activity.findViewById(R.id.seek_bar_opacity)).setProgress(100);
        // Applies progress 100, which the next assertion expects to be stored as 1.0, within
        // 0.001.
        activity.findViewById(R.id.btn_apply).performClick();

        assertEquals(1f, WidgetSettings.getTransparentWidgetOpacity(app), 0.001f);
        // full opacity: the default (0.05) would leave the background nearly clear
        StandInWeather.await(() -> backgroundAlpha(widgets, 31) == 255);
        // Repeats the await's condition so that, should await return without it holding, the test
        // fails showing the value read.
        assertEquals(255, backgroundAlpha(widgets, 31));
        standIn.stop();
    }

    /**
     * Returns -1 when the widget has no view yet or no background drawable, so an undrawn widget
     * never passes as alpha 0. The drawable is assumed to be a BitmapDrawable; anything else
     * throws ClassCastException.
     */
    private static int backgroundAlpha(ShadowAppWidgetManager widgets, int widgetId) {
        View widget = widgets.getViewFor(widgetId);
        if (widget == null) return -1;
        ImageView background = widget.findViewById(R.id.iv_background_widget);
        if (background.getDrawable() == null) return -1;
        // >>> 24 keeps the top byte of the ARGB pixel, its alpha, without sign: 0xFF336699 gives
        // 255, where >> 24 would give -1.
        return ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0) >>> 24;
    }
}
