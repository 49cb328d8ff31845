/*
 * Base for the theme pages that handle premium state. It registers itself with UserManager as a
 * premium-state observer and can offer an upgrade dialog. The observer is added in onViewCreated
 * and removed in onDetach, each step only when a context is available. showPremiumDialog keeps one
 * dialog at a time and starts UpgradePremiumActivity from the positive button.
 */
package app.theme.picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import billing.PremiumStateObserver;
import billing.UserManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;
import com.studio.weather.ui.premium.UpgradePremiumActivity;

import ui.base.BaseFragment;

public abstract class BasePremiumFragment extends BaseFragment implements PremiumStateObserver {

    /**
     * Last dialog shown, kept so showPremiumDialog can skip a new one while this one is still
     * visible.
     */
    private MaterialDialog premiumDialog;

    /**
     * Launches the upgrade screen from this fragment, using the activity as the Intent's context.
     */
    private static void openUpgradePremium(BasePremiumFragment fragment,
                                           FragmentActivity activity,
                                           MaterialDialog materialDialog,
                                           DialogAction dialogAction) {
        fragment.startActivity(new Intent(activity, UpgradePremiumActivity.class));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Context context = this.getContext();
        if (context != null) {
            // Pairs with addObserver in onViewCreated; without a context both steps are skipped.
            UserManager.obtain(context).removeObserver(this);
        }
    }

    public final void showPremiumDialog() {
        // A dialog still showing blocks a second one; a dismissed dialog is replaced by a new one.
        MaterialDialog dialog = this.premiumDialog;
        if (dialog != null) {
            boolean showing = dialog.isShowing();
            if (showing)
                return;
        }
        FragmentActivity activity = this.getActivity();
        // A detached fragment has no activity, so nothing is built or shown.
        if (activity != null) {
            MaterialDialog.Builder builder =
                    new MaterialDialog.Builder(activity)
                            .title(R.string.lbl_upgrade_premium)
                            .content(R.string.lbl_upgrade_premium_to_unlock_theme)
                            .negativeText(R.string.btn_later)
                            .negativeColor(ContextCompat.getColor(activity, R.color.secondary_text_color))
                            .positiveText(R.string.action_upgrade_now)
                            .onPositive((materialDialog, dialogAction) ->
                                    openUpgradePremium(this, activity, materialDialog, dialogAction));
            // The dialog is only shown while the activity is at least started.
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                this.premiumDialog = builder.show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = this.getContext();
        if (context != null) {
            UserManager.obtain(context).addObserver(this);
        }
    }


}
