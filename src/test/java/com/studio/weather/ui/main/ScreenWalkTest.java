/*
 * Walks the app by synthetic touches on a 360 × 740 dp xhdpi screen with native graphics, so views
 * get real sizes and positions. After granting location permissions and dismissing start-up
 * dialogs, it checks the main screen and opens and closes the hourly list. It then opens each of
 * five drawer entries, checks the started activity and leaves it by its back or close control, and
 * ends with the units dialog. touch asserts that a view is sized, in the window and not covered
 * before tapping its centre, and checkScreen asserts the same of every visible control or text.
 * settle and waitFor advance time in 16 ms frames and drive scrollers by hand.
 */
package com.studio.weather.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.main.weather.WeatherPages;
import com.studio.weather.ui.mylocation.MyLocationActivity;
import com.studio.weather.ui.premium.UpgradePremiumActivity;
import com.studio.weather.ui.settings.SettingsActivity;
import com.studio.weather.ui.themes.ThemesActivity;
import com.studio.weather.ui.widgets.AppWidgetsActivity;

import core.TestDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A walk by touch from the first screen on a 360 x 740 dp phone: each screen the drawer, the page and
 * the units entry open shows its controls and texts with a size, inside the window, and each touch
 * reaches the control it is aimed at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    @Rule
    public final WeatherPages pages = new WeatherPages();

    @Before
    public void openFreshDatabase() throws Exception {
        // A reset database before the walk, so it does not start from another test's saved
        // locations.
        TestDatabase.reset();
    }

    @Test
    public void everyScreenWithinThreeTouchesOfTheStartShowsAndReachesItsControls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allowed location in the system's prompt
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainActivity main = pages.startMainScreen();
        WeatherPages.awaitCurrentLocationPage(main);
        // the questions the start asks are answered "not now"
        for (int i = 0; i < 5; i++) {
            settle(main, 20);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // md_buttonDefaultNegative is MaterialDialog's negative button.
                touch(dialog.getWindow().getDecorView(), R.id.md_buttonDefaultNegative);
            }
        }
        View mainRoot = main.getWindow().getDecorView();
        checkScreen(mainRoot);

        touch(mainRoot, R.id.rl_hourly_forecast);
        // The hourly screen is the fragment tagged "Hourly"; it must be gone once its back control
        // is touched.
        waitFor(main, () -> main.getSupportFragmentManager().findFragmentByTag("Hourly") != null);
        checkScreen(mainRoot);
        // The toolbar is searched inside fr_fragment_container, so the hourly screen's back
        // control is found rather than one from the main page.
        touch(mainRoot, navigationButton(main.findViewById(R.id.fr_fragment_container)));
        waitFor(main, () -> main.getSupportFragmentManager().findFragmentByTag("Hourly") == null);

        // the drawer's entries open their screens, whose back control closes them
        int[] entries = {R.id.ll_my_location, R.id.ll_themes, R.id.ll_widget_settings, R.id.ll_setting, R.id.ll_remove_ads};
        // entries and screens pair by index: entry i must start screens[i].
        Class<?>[] screens = {MyLocationActivity.class, ThemesActivity.class, AppWidgetsActivity.class,
                SettingsActivity.class, UpgradePremiumActivity.class};
        for (int i = 0; i < entries.length; i++) {
            openDrawer(main);
            touch(mainRoot, entries[i]);
            // Robolectric records the started activity without creating it, so it is built below
            // from the same intent.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull("nothing started from entry " + i, started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
            Activity screen = controller.get();
            settle(screen, 40);
            View root = screen.getWindow().getDecorView();
            checkScreen(root);
            // UpgradePremiumActivity is left through its close icon, every other screen through
            // its toolbar's back control.
            if (screen instanceof UpgradePremiumActivity) {
                touch(root, R.id.iv_close);
            } else {
                touch(root, navigationButton(root));
            }
            settle(screen, 5);
            assertTrue(screens[i].getSimpleName() + " stays open", screen.isFinishing());
            // Takes the screen through the rest of its lifecycle before the next entry is opened.
            controller.pause().stop().destroy();
        }

        openDrawer(main);
        touch(mainRoot, R.id.ll_unit_settings);
        // The units dialog opens in place, with no activity started.
        settle(main, 10);
        Dialog units = ShadowDialog.getLatestDialog();
        assertTrue(units.isShowing());
        checkScreen(units.getWindow().getDecorView());
        touch(units.getWindow().getDecorView(), R.id.iv_close);
        assertFalse(units.isShowing());
    }

    /** Runs the clock, the background threads and the views' scrolling for a number of frames. */
    private static void settle(Activity activity, int frames) throws InterruptedException {
        for (int i = 0; i < frames; i++) {
            // The real sleep lets background threads run; each looper step is one 16 ms frame.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            computeScroll(activity.getWindow().getDecorView());
        }
    }

    private static void waitFor(Activity activity, BooleanSupplier condition) throws InterruptedException {
        // Up to 300 frames, about 4.8 s of looper time and 3 s of sleep, then asserts, so a
        // condition never met fails here.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            settle(activity, 1);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void computeScroll(View view) {
        // A view's scroller moves only when computeScroll is called, so every view in the tree is
        // visited each frame.
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Opens the drawer unless the entry last touched left it open. */
    private static void openDrawer(MainActivity main) throws InterruptedException {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Settles first, so a drawer still sliding reports where it ends.
        settle(main, 40);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            touch(main.getWindow().getDecorView(), R.id.iv_navigation_menu);
            settle(main, 40);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        }
        // the page slides aside under the open drawer
        check(main.findViewById(R.id.nav_view), main.getWindow().getDecorView(), false);
    }

    /** The back control of the toolbar under root. */
    private static View navigationButton(View root) {
        Toolbar toolbar = (Toolbar) WeatherPages.shownView(root, R.id.toolbar);
        assertNotNull("no toolbar", toolbar);
        // The back control is taken as the first clickable, non-group child at the toolbar's left
        // edge, x = 0.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child.isClickable() && !(child instanceof ViewGroup) && child.getLeft() == 0) {
                return child;
            }
        }
        throw new AssertionError("the toolbar shows no back control");
    }

    private static void touch(View root, int id) throws InterruptedException {
        View view = WeatherPages.shownView(root, id);
        // Fails with the resource name when no view with that id is shown under root.
        assertNotNull(name(root, id) + " is not shown", view);
        touch(root, view);
    }

    /**
     * Brings the view into the window, checks that it has a size there and that no other control
     * lies over its middle, then touches it there as a finger would.
     */
    private static void touch(View root, View view) throws InterruptedException {
        // immediate = true asks the parents to scroll at once, so the view is in the window before
        // its position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // One frame lets the scroll take effect.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String name = name(root, view.getId());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        // The centre in window coordinates: a 200 × 48 px view at (80, 300) is touched at (180,
        // 324).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(name + " is off the screen", x < root.getWidth() && y < root.getHeight() && x >= 0 && y >= 0);
        View hit = target(root, x, y);
        // The hit may be the view or one of its descendants, so a clickable child inside the
        // control passes but a view lying on top does not.
        assertTrue(name + " is covered by " + hit, hit != null && isWithin(hit, view));
        long now = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart form a tap; dispatching from the root lets the
        // normal routing decide which view receives it.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        // Recycled after dispatch, since MotionEvent.obtain takes events from a shared pool.
        down.recycle();
        up.recycle();
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    /** The topmost clickable view at a point of the window, as touch dispatch picks it. */
    private static View target(View view, float x, float y) {
        // An invisible or gone view and everything under it can take no touch.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The right and bottom edges are exclusive, as in Rect.
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried last to first, since later children are drawn on top; the first
            // one that returns a view wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = target(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // When no child claims the point, the view counts only if it is clickable; null lets an
        // earlier sibling or the parent be tried.
        return view.isClickable() ? view : null;
    }

    private static boolean isWithin(View view, View ancestor) {
        // Climbs the parents until one is not a View, as at the top of a window.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every shown control and text has a size, and one that no list, pager or scroll view holds
     * lies inside the window.
     */
    private static void checkScreen(View root) {
        check(root, root, false);
    }

    private static void check(View view, View root, boolean scrolls) {
        // Hidden subtrees are skipped entirely.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // && binds tighter than ||: a control is an enabled clickable view, or a TextView with
        // non-empty text.
        boolean control = view.isClickable() && view.isEnabled()
                || view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control) {
            String name = name(root, view.getId()) + " " + view;
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            // A view inside a scrolling container may lie outside the window until scrolled to, so
            // only its size is checked.
            if (!scrolls) {
                Rect inWindow = new Rect();
                int[] at = new int[2];
                view.getLocationInWindow(at);
                inWindow.set(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
                assertTrue(name + " is off the screen at " + inWindow,
                        new Rect(0, 0, root.getWidth(), root.getHeight()).contains(inWindow));
            }
        }
        if (view instanceof ViewGroup) {
            // Once inside a scroll view, list, adapter view or pager, every descendant is treated
            // as scrollable too.
            boolean holds = scrolls || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof RecyclerView
                    || view instanceof AdapterView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), root, holds);
            }
        }
    }

    private static String name(View root, int id) {
        // A view without a positive id is named "a view"; any other gets its resource entry name,
        // such as "iv_close".
        return id > 0 ? root.getResources().getResourceEntryName(id) : "a view";
    }
}
