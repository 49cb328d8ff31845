package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A full-screen overlay that shows a given view (the branded "loading ad" screen) while a
 * full-screen ad opens over the activity.
 */
public class LoadingFragment extends Fragment {

    private final View content;

    public LoadingFragment() {
        this(null);
    }

    public LoadingFragment(View content) {
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (content == null) {
            return null;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // Touches stop at the overlay instead of reaching the screen below it.
        content.setClickable(true);
        return content;
    }

    /** Takes the overlay off its activity; state loss is allowed, as the ad may close at any time. */
    public void dismiss() {
        if (isAdded() && !getParentFragmentManager().isDestroyed()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
