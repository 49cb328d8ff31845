/*
 * Abstract base for the app's screens. It localizes the context, watches premium status through
 * UserManager and shows or removes the banner in a container supplied by each subclass, and passes
 * its lifecycle events on to registered BaseSubview listeners. It also drives the notification and
 * battery-optimization prompts: Allow either makes the runtime request or opens a settings screen
 * through registerForResult. When app settings are opened, a Timer polls the permissions until
 * onResume or onDestroy cancels it. Dialogs live in fields so later calls can test and replace
 * them, and onDestroy closes every one of them.
 */
package ui.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.smartapps.studio.weather.R;

import java.util.Timer;
import java.util.TimerTask;

import app.ids.AdCacheManager;
import app.ids.BannerAdManager;
import app.permission.PermissionHelper;
import app.settings2.AppSettings;
import app.util.WeatherUtils;
import ads.AdEventListener;
import com.studio.weather.BaseApplication;
import billing.PremiumStateObserver;
import billing.UserManager;
import core.disposables.CompositeDisposable;
import base.BaseSubview;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleListeners;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import notifications.DailyNotificationHelper;
import notifications.LanguageManager;
import result.ResultCallback;
import result.ResultData;
import common.Logger;
import common.OverlayPermissions;

public abstract class BaseActivity extends CoreActivity implements BaseView, PremiumStateObserver {
    /**
     * Created lazily by add or remove. While it is null, notifyLifecycle does nothing.
     */
    private LifecycleListeners lifecycleListeners;
    private MaterialDialog messageDialog;
    private MaterialDialog progressDialog;
    private MaterialDialog batteryDialog;
    private MaterialDialog notificationDialog;
    /**
     * Runs only while the app settings page is open for the notification permission, and is
     * cancelled in onResume and onDestroy.
     */
    private Timer permissionTimer;
    public CompositeDisposable disposables;
    /**
     * True while the open battery prompt came from a startup (forced) check. It decides whether
     * Cancel turns off future startup checks and is reset when the prompt closes.
     */
    public boolean batteryCheckPending;
    /**
     * Written on each Allow tap of the notification dialog; see handleNotificationPermission.
     */
    public boolean permissionRetry;

    public BaseActivity() {
        disposables = new CompositeDisposable();
    }

    // The app-open ad shown on a return to the app (ResumeAdHelper) reports here: the banner steps
    // aside while the ad covers the screen and is shown again once it is dismissed. Held here
    // because the ad keeps its listeners weakly.
    private final AdEventListener resumeAdListener = new AdEventListener() {
        // Records when the ad appeared, and is skipped when getInstance() returns null.
        @Override
        public void onAdShowed() {
            if (BaseApplication.getInstance() != null) {
                BaseApplication.getInstance().setLastAdShownTime(System.currentTimeMillis());
            }
        }

        // Runs showBannerAd again, which reloads the banner or keeps the container hidden when ads
        // are off.
        @Override
        public void onAdDismissed() {
            showBannerAd(provideAdContainer());
        }
    };

    public AdEventListener getAdListener() {
        return resumeAdListener;
    }

    /**
     * Hides the banner container while the app-open ad is on screen, and onAdDismissed brings it
     * back. A null container is ignored.
     */
    public void markAdShowing() {
        ViewGroup adContainer = provideAdContainer();
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    private void cancelPermissionTimer() {
        if (permissionTimer != null) {
            permissionTimer.cancel();
            permissionTimer = null;
        }
    }

    /**
     * Runs from onResume, so a dialog left open while the user enabled notifications in system
     * settings closes on return. If notifications are still off, it stays open.
     */
    private void dismissStaleNotificationDialog() {
        if (notificationDialog != null && notificationDialog.isShowing()) {
            if (PermissionHelper.getInstance().areNotificationsEnabled(this)) {
                notificationDialog.dismiss();
            }
        }
    }

    private void createMessageDialog() {
        messageDialog = WeatherUtils.createOkDialog(this);
    }

    private static void dispatchAction(MaterialDialog.SingleButtonCallback callback, MaterialDialog dialog, DialogAction action) {
        if (callback != null) {
            callback.onClick(dialog, action);
        }
    }

    /**
     * The Allow button calls this with the dialog's callbacks in swapped order, so firstCallback
     * here is the dialog's secondCallback. Android 13 (TIRAMISU) is the first version with a
     * runtime notification request, and the system prompt is not offered once the user has refused
     * it for good. In either case the app details page opens instead, and polling starts first so
     * it runs while that page is in front.
     */
    private void handleNotificationPermission(MaterialDialog.SingleButtonCallback firstCallback, MaterialDialog.SingleButtonCallback secondCallback, MaterialDialog dialog, DialogAction action) {
        if (firstCallback != null) {
            firstCallback.onClick(dialog, action);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || AppSettings.isPostNotificationNotAskedAgain(this)) {
            startPermissionPolling();
            openAppSettings();
        } else {
            PermissionHelper.requestNotificationPermission(this);
        }
        permissionRetry = secondCallback != null;
    }

    /**
     * Cancel on a startup prompt turns off the startup check only when count is at least 5.
     * Startup prompts appear only on launches 0, 1, 3 and 5, so Cancel at launch 3 keeps the check
     * and the prompt returns at launch 5, while Cancel at launch 5 stops it for good. The callback
     * is forwarded either way.
     */
    private void handleBatteryPrompt(int count, MaterialDialog.SingleButtonCallback callback, MaterialDialog dialog, DialogAction action) {
        if (batteryCheckPending && count >= 5) {
            AppSettings.setCheckBatteryOptimizeOnStartup(this, false);
        }
        if (callback != null) {
            callback.onClick(dialog, action);
        }
    }

    private void requestBatteryWhitelist(MaterialDialog dialog, DialogAction action) {
        openBatteryOptimizationSettings();
    }

    /**
     * Clears the startup flag whichever way the prompt closes, so a later non-forced prompt does
     * not inherit it.
     */
    private void onBatteryPromptDismissed(DialogInterface dialog) {
        batteryCheckPending = false;
    }

    @SuppressLint({"BatteryLife"})
    private void openBatteryOptimizationSettings() {
        try {
            Intent intent = new Intent();
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (powerManager.isIgnoringBatteryOptimizations("com.smartapps.studio.weather")) {
                    intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                } else {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:com.smartapps.studio.weather"));
                }
            } else {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:com.smartapps.studio.weather"));
            }
            registerForResult(new ResultCallback<ResultData>() {
                @Override
                public void onResult(ResultData result) {
                    BaseActivity.this.checkNotificationAccess();
                }
            }).launch(intent);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyTransitionAnimation() {
        // Applied from onCreate, so each screen enters with a slide from the right while the
        // previous one fades out.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
    }

    // Closes the opened settings screens once the permissions have been granted there.
    private void startPermissionPolling() {
        // The task runs every 200 ms after a first 200 ms delay, on the timer's own thread. It
        // finishes the screens launched with request codes 1009 and 1002 once the matching
        // permission is granted, and keeps going until cancelled.
        permissionTimer = new Timer("TimerCheckPermission");
        permissionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (PermissionHelper.getInstance().areNotificationsEnabled(BaseActivity.this)) {
                    finishActivity(1009);
                    finishActivity(1009);
                }
                if (OverlayPermissions.isGranted(BaseActivity.this)) {
                    finishActivity(1002);
                    finishActivity(1002);
                }
            }
        }, 200, 200);
    }

    private void notifyLifecycle(LifecycleEvent event) {
        if (lifecycleListeners != null) {
            lifecycleListeners.dispatch(event);
        }
    }

    @Override
    public void showProgress() {
        hideProgress();
        try {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(R.string.lbl_please_wait)
                    .progress(true, 0)
                    .show();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void addLifecycleListener(BaseSubview listener) {
        if (lifecycleListeners == null) {
            lifecycleListeners = new LifecycleListeners();
        }
        lifecycleListeners.add(listener);
    }

    /**
     * The next step after the battery settings screen: exact-alarm permission is requested only
     * when the daily notification is enabled and notifications are allowed.
     */
    public void checkNotificationAccess() {
        if (AppSettings.isDailyNotificationEnabled(this)) {
            if (PermissionHelper.getInstance().areNotificationsEnabled(this)) {
                DailyNotificationHelper.requestExactAlarmPermission(this, null, null);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before attachment, so resources resolve in the language
        // chosen by LanguageManager.
        super.attachBaseContext(LanguageManager.getLocalizedContext(base));
    }

    /**
     * Returns true when none of the daily, ongoing or rain/snow notifications are enabled, or when
     * notifications are already allowed. Otherwise it shows the permission dialog and returns
     * false, and the caller should wait for the user. Severe alerts are not part of this test.
     */
    public boolean ensureNotificationPermission(MaterialDialog.SingleButtonCallback callback) {
        if ((!AppSettings.isDailyNotificationEnabled(this) &&
                !AppSettings.isOngoingNotificationEnabled(this)
                && !AppSettings.isRainSnowAlarmEnabled(this))
                || PermissionHelper.getInstance().areNotificationsEnabled(this)) {
            return true;
        }
        showNotificationPermissionDialog(callback, null);
        return false;
    }

    /**
     * The result may be null. markAdShowing and the ads-off branch of showBannerAd check for that.
     */
    protected abstract ViewGroup provideAdContainer();

    /**
     * Creates an empty set when none exists, so removing before any add is harmless.
     */
    public void removeLifecycleListener(BaseSubview listener) {
        if (lifecycleListeners == null) {
            lifecycleListeners = new LifecycleListeners();
        }
        lifecycleListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev
                            .getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * onPermissionGranted runs whenever the details page returns, whatever the user changed there,
     * so overrides must check the permission themselves.
     */
    public void openAppSettings() {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            registerForResult(new ResultCallback<ResultData>() {
                @Override
                public void onResult(ResultData result) {
                    BaseActivity.this.onPermissionGranted();
                }
            }).launch(intent);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), String.valueOf(e));
        }
    }

    /**
     * Exceptions from dismissing are swallowed, so a dialog whose window is already gone does not
     * crash teardown.
     */
    public void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            try {
                messageDialog.dismiss();
            } catch (Exception e) {}
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public boolean isMessageDialogShowing() {
        return messageDialog != null && messageDialog.isShowing();
    }

    public boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void onPremiumStatusChanged(boolean applyNow) {
        AdCacheManager.getInstance().setPremium(applyNow);
        if (applyNow) {
            BannerAdManager.getInstance().destroyAds();
        } else if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            showBannerAd(provideAdContainer());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent customTabsIntent) {
        super.onActivityResult(requestCode, resultCode, customTabsIntent);
    }

    /**
     * Hook that BaseFragment.onAttach calls when a fragment attaches to this activity.
     */
    public void onActivityAttached() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageManager.getLocalizedContext(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageManager.getLocalizedContext(this);
        UserManager.obtain(this).addObserver(this);
        applyTransitionAnimation();
        createMessageDialog();
    }

    /**
     * Hook for subclasses, called when the app settings page opened by openAppSettings returns.
     */
    public void onPermissionGranted() {
    }

    @Override
    protected void onDestroy() {
        // Every dialog is closed before the window is torn down, then the polling timer and
        // disposables are released. Unregistering from UserManager keeps this destroyed activity
        // from receiving further premium callbacks.
        hideProgress();
        dismissMessageDialog();
        if (batteryDialog != null && batteryDialog.isShowing()) {
            batteryDialog.dismiss();
        }
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.dismiss();
        }
        cancelPermissionTimer();
        messageDialog = null;
        progressDialog = null;
        disposables.clear();
        UserManager.obtain(this).removeObserver(this);
        // Listeners get ON_DESTROY before super.onDestroy runs.
        notifyLifecycle(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        notifyLifecycle(LifecycleEvent.ON_PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is refreshed on every resume. Polling stops because the user is back in the
        // app, and the dialog check catches permissions granted while away.
        showBannerAd(provideAdContainer());
        dismissStaleNotificationDialog();
        cancelPermissionTimer();
        notifyLifecycle(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        notifyLifecycle(LifecycleEvent.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        notifyLifecycle(LifecycleEvent.ON_STOP);
    }

    /**
     * The previous message is always closed first, so a null or blank message simply clears the
     * dialog. The dialog is rebuilt if onDestroy has already nulled it, and show failures are
     * ignored.
     */
    public void showMessage(String message) {
        dismissMessageDialog();
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        if (messageDialog == null) {
            createMessageDialog();
        }
        try {
            messageDialog.setContent(message);
            messageDialog.show();
        } catch (Exception e) {}
    }

    /**
     * When ads are off the container is hidden rather than left empty.
     */
    protected void showBannerAd(ViewGroup adContainer) {
        if (isAdsEnabled()) {
            BannerAdManager.getInstance().showBanner(adContainer);
        } else if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    public void showNotificationPermissionDialog(MaterialDialog.SingleButtonCallback firstCallback, MaterialDialog.SingleButtonCallback secondCallback) {
        // Below STARTED nothing is shown and the callbacks never fire. Each call builds a new
        // dialog and replaces the reference, so only the latest one is checked on resume and
        // closed on destroy.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            notificationDialog = new MaterialDialog.Builder(this)
                    .title(R.string.title_request_notification_permission)
                    .content(R.string.msg_request_notification_permission)
                    .negativeText(getString(R.string.lbl_cancel))
                    .onNegative((dialog, action) -> dispatchAction(firstCallback, dialog, action))
                    .negativeColor(ContextCompat.getColor(this, R.color.secondary_text_color))
                    .positiveText(getString(R.string.action_allow))
                    .onPositive((dialog, action) -> handleNotificationPermission(secondCallback, firstCallback, dialog, action))
                    .build();
            try {
                notificationDialog.show();
            } catch (Exception e) {}
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void checkBatteryOptimization(boolean forced) {
        showBatteryOptimizationDialog(forced, null);
    }

    /**
     * Returns true only when the dialog was actually shown. Startup (forced) calls pass through
     * extra gates: the startup setting must be on, and the launch count must match the rule below.
     * A count of 2, for example, exits early.
     */
    public boolean showBatteryOptimizationDialog(boolean forced, MaterialDialog.SingleButtonCallback callback) {
        if (!AppSettings.isDailyNotificationEnabled(this) &&
                !AppSettings.isOngoingNotificationEnabled(this)
                && !AppSettings.isRainSnowAlarmEnabled(this)
                && !AppSettings.isSevereAlertsEnabled(this)) {
            Logger.log("RETURN when do not notification func enable");
            return false;
        }
        int appOpenedTimes = AppSettings.getAppOpenedTimes(this);
        if (forced && !AppSettings.isCheckBatteryOptimizeOnStartup(this)) {
            Logger.log("RETURN when can't ShowBatteryOptimizeWhenStartup");
            return false;
        }
        // On startup the prompt is only shown on the first, third and fifth launch.
        if (forced && (appOpenedTimes > 1
                && appOpenedTimes != 3
                && appOpenedTimes != 5)) {
            Logger.log("RETURN when appOpenedTimes not match conditions");
            return false;
        }
        // Keeps a second prompt from stacking on one already showing.
        if (batteryDialog != null && batteryDialog.isShowing()) {
            return false;
        }
        batteryCheckPending = forced;
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Android 6 (M) is the first version with battery optimization, and an app already exempt
        // needs no prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || powerManager.isIgnoringBatteryOptimizations("com.smartapps.studio.weather")) {
            return false;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.lbl_battery_optimization)
                .content(R.string.des_battery_optimization)
                .negativeText(R.string.lbl_cancel)
                .negativeColor(ContextCompat.getColor(this, R.color.secondary_text_color))
                .onNegative((dialog, action) -> handleBatteryPrompt(appOpenedTimes, callback, dialog, action))
                .positiveText(R.string.action_allow)
                .onPositive((dialog, action) -> requestBatteryWhitelist(dialog, action))
                .dismissListener(dialog -> onBatteryPromptDismissed(dialog));
        try {
            batteryDialog = builder.show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void showProgressMessage(String message) {
        // Unlike showProgress, an already visible dialog is kept with its old text and the new
        // message is dropped.
        if (isProgressDialogShowing()) {
            return;
        }
        hideProgress();
        try {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(message)
                    .progress(true, 0)
                    .show();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
