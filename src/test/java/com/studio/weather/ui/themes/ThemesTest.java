/*
 * Robolectric tests that drive ThemesActivity as a user would, then check ThemeManager.INSTANCE
 * and the views it redraws. open() turns the pager to a tab and clicks an item on that page, and
 * top() takes the last fragment's view as the preview that click opened. Each test sets the
 * activity field before using either helper.
 */
package com.studio.weather.ui.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;
import com.studio.weather.ui.premium.UpgradePremiumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import theme.ThemeManager;

/** The themes screen: a free icon set applies to the pages' icons; a locked background asks for premium. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    private ThemesActivity activity;

    /**
     * Ten rounds of a 50 ms sleep and a main-looper drain, about half a second in all, so work on
     * other threads has time to post back and its posted tasks then run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The fragment on top of the screen's stack. */
    private View top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Assumes the newest fragment is last in the manager's list; an empty list or a fragment
        // without a view throws.
        return fragments.get(fragments.size() - 1).requireView();
    }

    /** Shows the tab's page (0 icon sets, 1 backgrounds) and taps its item, which opens its preview. */
    private void open(int tab, int item) throws InterruptedException {
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // false skips the smooth scroll, so the page changes without animation.
        pager.setCurrentItem(tab, false);
        idle();
        // "f" plus the position is the tag FragmentStateAdapter gives a page while its item ids
        // are the default ones.
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("f" + tab)
                .requireView().findViewById(R.id.recycler_view);
        // getChildAt counts laid-out rows, not adapter positions, so the item must already be on
        // screen.
        list.getChildAt(item).performClick();
        idle();
    }

    @Test
    public void applyingAFreeIconSetChangesThePageIcons() throws Exception {
        activity = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        open(1, 0); // the current background's preview page shows the current icon set
        ImageView icon = top().findViewById(R.id.iv_summary);
        // The icon may be set after the page appears, so up to 50 more idle() rounds, about 25 s,
        // are allowed before it is read.
        for (int i = 0; i < 50 && icon.getDrawable() == null; i++) idle();
        int before = Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();

        open(0, 1); // the second icon set, free
        top().findViewById(R.id.tv_apply).performClick();
        idle();

        assertEquals(2, ThemeManager.INSTANCE.getIcon().getId());
        // icon is still the first preview's view, so this checks that applying an icon set redraws
        // a page that is already open.
        assertNotEquals(before, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lockedBackgroundOffersTheUpgradeAndStaysUnapplied() throws Exception {
        activity = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        int before = ThemeManager.INSTANCE.getBackground().getId();
        open(1, 3); // a premium background
        assertEquals(View.VISIBLE, top().findViewById(R.id.ll_premium).getVisibility());
        top().findViewById(R.id.tv_apply).performClick();
        idle();

        // Applying a locked background must leave the current one in place.
        assertEquals(before, ThemeManager.INSTANCE.getBackground().getId());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // getNextStartedActivity gives null when nothing was started, so that case fails here with
        // a NullPointerException.
        assertEquals(UpgradePremiumActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
