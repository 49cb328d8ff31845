/*
 * A full-screen splash dialog with a transparent background. Companion.show creates the fragment
 * and adds it under a fixed tag, while dismissDialog and isDialogShowing act on the fragment's
 * current dialog, if any.
 */
package views;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.smartapps.studio.weather.R;

public final class SplashDialogFragment extends DialogFragment {
    /**
     * A single instance is created when the class loads, so callers use
     * SplashDialogFragment.Companion.show(activity).
     */
    public static final Companion Companion;

    // Static constructor
    static {
        Companion = new Companion();
    }
    public SplashDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // DialogFragment places the view returned here into the dialog as its content, in place of
        // the one set in onCreateDialog.
        final View splashLayout = LayoutInflater
                .from(this.requireContext()).inflate(R.layout.fragment_splash, container, false);
        return splashLayout;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        View view = LayoutInflater.from(this.requireContext()).inflate(R.layout.fragment_splash, null, false);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            try {
                dialog = new Dialog(activity);
                // The title feature must be requested before setContentView, or the platform
                // throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(view);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window1 = dialog.getWindow();
                params.copyFrom(window1.getAttributes());
                // Copying the current attributes first keeps the other window settings while only
                // width and height are widened to fill the screen.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                Window window2 = dialog.getWindow();
                window2.setAttributes(params);
            } catch (Exception e) {
                e.printStackTrace();
                // If any window setup throws, a plain Dialog without the transparent, full-screen
                // settings is used instead.
                dialog = new Dialog(activity);
            }

            return dialog;
        }

        // Without an attached activity, the default dialog is built.
        dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    public final void dismissDialog() {
        // Does nothing when getDialog returns null.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Returns false before the dialog exists and after it is gone, and true only while it is
     * showing.
     */
    public final boolean isDialogShowing() {
        boolean showing;
        check: {
            Dialog dialog = this.getDialog();
            if (dialog != null && dialog.isShowing()) {
                showing = true;
                break check;
            }

            showing = false;
        }

        return showing;
    }

    public static final class Companion {
        private Companion() {
        }

        public final SplashDialogFragment show(AppCompatActivity activity) {
            SplashDialogFragment fragment = new SplashDialogFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The fragment transaction is committed asynchronously, so isDialogShowing can still
            // return false right after this returns.
            fragment.show(fragmentManager, "SplashDialogFragment");
            return fragment;
        }
    }

}
