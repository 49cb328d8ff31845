/*
 * Robolectric test of the premium screen for a user with no purchases. It stores the DEBUG_MODE
 * flag as true and clears the static instance fields of UserManager and DebugModeManager, so both
 * are built again from stored state. It then opens the screen, taps restore, confirms the dialog
 * and expects the no-purchases toast while UserManager still reports the user as not premium.
 */
package com.studio.weather.ui.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import billing.DebugModeManager;
import billing.UserManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import common.PreferenceStore;

import java.lang.reflect.Field;

/** The premium screen of an unpaid user: restoring purchases finds none, and no stored flag makes the user premium. */
@RunWith(RobolectricTestRunner.class)
public class UpgradePremiumTest {

    /**
     * Ten rounds of a 50 ms sleep followed by idling the main looper. This gives work on other
     * threads about half a second to post back before the next step.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void restoreReportsNoPurchases() throws Exception {
        // a stored debug flag, read afresh as a new process would
        PreferenceStore.putBoolean(RuntimeEnvironment.getApplication(), "DEBUG_MODE", true);
        for (Class<?> manager : new Class<?>[] {UserManager.class, DebugModeManager.class}) {
            // The field is static, so it is read and set with a null target. Setting it to null
            // drops the cached manager, and the next access has to create a new one.
            Field instance = manager.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        UpgradePremiumActivity activity = Robolectric.buildActivity(UpgradePremiumActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.tv_restore_payment).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.msg_no_purchases_found), ShadowToast.getTextOfLatestToast());
        // The manager obtained here is built after the flag was stored, so the flag alone must not
        // make the user premium.
        assertFalse(UserManager.obtain(activity).isPremium());
    }
}
