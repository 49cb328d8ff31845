/*
 * Base for fragments that share their host BaseActivity's dialogs. onAttach keeps the host when it
 * is a BaseActivity and calls its onActivityAttached hook. Progress calls are then forwarded to
 * the host, and onDestroy closes the host's message and progress dialogs. With any other host the
 * reference stays null and these calls do nothing.
 */
package ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import notifications.LanguageManager;

public abstract class BaseFragment extends Fragment implements BaseView {
    private BaseActivity activity;

    @Override
    public void onDestroy() {
        BaseActivity baseActivity = activity;
        if (baseActivity != null) {
            baseActivity.dismissMessageDialog();
        }
        baseActivity = activity;
        if (baseActivity != null) {
            baseActivity.hideProgress();
        }
        super.onDestroy();
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        // super receives the localized context, while the instanceof check uses the original one.
        super.onAttach(LanguageManager.getLocalizedContext(context));
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            activity.onActivityAttached();
        }
    }

    @Override
    public void showProgress() {
        if (activity != null) {
            activity.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        BaseActivity baseActivity = activity;
        if (baseActivity != null) {
            baseActivity.hideProgress();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(false);
    }
}
