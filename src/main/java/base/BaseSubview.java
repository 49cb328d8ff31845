package base;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.FrameLayout;

import io.reactivex.disposables.CompositeDisposable;

import ui.base.BaseActivity;

/**
 * A section of a screen that inflates its own content in onCreate. Hosted by a BaseActivity, it
 * hears the activity's start, resume, pause, stop and destroy until release() is called.
 */
public abstract class BaseSubview extends FrameLayout {
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private BaseActivity baseActivity;

    public BaseSubview(Context context) {
        super(context);
        baseActivity = findBaseActivity(context);
        if (baseActivity != null) {
            baseActivity.addLifecycleListener(this);
        }
    }

    private static BaseActivity findBaseActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public abstract void onCreate();

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        compositeDisposable.clear();
    }

    public void onDetach() {
    }

    /**
     * Called once the section's data is bound.
     */
    public void onDataLoaded() {
    }

    /**
     * Ends the section before its activity does: it stops hearing the activity, then onDetach and
     * onDestroy run, once each. Call it once.
     */
    public void release() {
        if (baseActivity != null) {
            baseActivity.removeLifecycleListener(this);
        }
        onDetach();
        onDestroy();
    }

    /**
     * The hosting activity, or null when the host is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public void showProgress() {
        if (baseActivity != null) {
            baseActivity.showProgress();
        }
    }

    public void hideProgress() {
        if (baseActivity != null) {
            baseActivity.hideProgress();
        }
    }
}
