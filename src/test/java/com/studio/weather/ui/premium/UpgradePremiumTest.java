package com.studio.weather.ui.premium;

import static org.junit.Assert.assertEquals;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The premium screen of an unpaid user: restoring purchases finds none. */
@RunWith(RobolectricTestRunner.class)
public class UpgradePremiumTest {

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void restoreReportsNoPurchases() throws Exception {
        UpgradePremiumActivity activity = Robolectric.buildActivity(UpgradePremiumActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.tv_restore_payment).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.msg_no_purchases_found), ShadowToast.getTextOfLatestToast());
    }
}
