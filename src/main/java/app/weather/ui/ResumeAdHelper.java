/*
 * Decides whether to show a loaded app-open ad when an activity returns to the foreground, and
 * otherwise preloads one for a later attempt. tryShowOnResume checks GPS, remote config, network,
 * OpaAdHelper.shouldShowAd and a cooldown built from two times: an in-memory one set by markShown
 * and a persisted one set by markShowedTimestamp. Both come from SystemClock.elapsedRealtime, so
 * they compare correctly only within one boot.
 */
package app.weather.ui;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.smartapps.studio.weather.R;

import app.analytics.RemoteConfigManager2;

import ui.base.BaseActivity;

import ads.AppOpenAdManager;

import app.ids.AdManager;
import app.util.GpsUtils;

import common.ListUtils;
import common.PreferenceStore;

public final class ResumeAdHelper {

    public static final ResumeAdHelper INSTANCE = new ResumeAdHelper();

    private ResumeAdHelper() {}

    /**
     * Zero until markShown runs in this process. isCooldownOver returns false while it is zero, so
     * no resume ad appears before the first markShown call.
     */
    private static long lastShownTime = 0L;

    public static final void markShown() {
        lastShownTime = SystemClock.elapsedRealtime();
    }

    /**
     * elapsedRealtime restarts at zero on reboot, so a stored value can exceed the current clock.
     * isCooldownOver treats such a stored value as a cap that has already passed.
     */
    public final void markShowedTimestamp(Context context) {
        PreferenceStore.putLong(
                context,
                "app_open_ads_showed_timestamp",
                SystemClock.elapsedRealtime());
    }

    private final boolean isCooldownOver(Context context) {

        Long mLastAppOpenShowMillis =
                PreferenceStore.getLong(
                        context, "app_open_ads_showed_timestamp", 0L);

        long now = SystemClock.elapsedRealtime();
        // Example: with a cap of 30000 ms, a stored 100000 and now at 140000, the gap is 40000 >
        // 30000, so the cap has passed. A stored 0 (never saved) passes once now exceeds the cap.
        boolean overFreq =
                now < mLastAppOpenShowMillis
                        || (now - mLastAppOpenShowMillis)
                        > RemoteConfigManager2.Companion.getInstance().getAppOpenFreqCapMillis();

        // Time since markShown must exceed the remote minimum use time. For example, with a
        // minimum of 60000 ms and markShown at 10000, now must be above 70000.
        boolean sessionOk =
                (SystemClock.elapsedRealtime() - lastShownTime)
                        > RemoteConfigManager2.Companion.getInstance().getMinUseTimeMs();

        return lastShownTime > 0L && overFreq && sessionOk;
    }

    public static final boolean hasCachedAd() {
        AppOpenAdManager appOpenAdHelper = AdManager.adRegistry.getAdManager().getAppOpenManager();
        // True only when an app-open manager exists and reports isShown.
        return appOpenAdHelper != null && appOpenAdHelper.isShown();
    }

    /**
     * Pre-loads an App Open Ad with the branded splash view so that it can be shown the next time
     * the app comes to the foreground.
     *
     * @param context Any active [Context]
     */
    private final void showSplashAd(Context context) {
        AppOpenAdManager appOpenAdHelper =
                AdManager.adRegistry.getAdManager().createAppOpen(context, null);

        if (appOpenAdHelper != null) {
            if (!appOpenAdHelper.hasCustomView()) {
                appOpenAdHelper.setCustomView(
                        View.inflate(context, R.layout.fragment_splash, null));
            }
            appOpenAdHelper.setCustomImageRes(R.drawable.bg_splash);
            appOpenAdHelper.preLoad();
        }
    }

    /** Prepares the loaded App Open Ad for the given activity and shows it. */
    private final void showAdOnResume(
            AppOpenAdManager appOpenAdsManager, BaseActivity baseActivity) {
        appOpenAdsManager.setActivity(baseActivity);

        if (!appOpenAdsManager.hasCustomView()) {
            View customView =
                    View.inflate(baseActivity, R.layout.fragment_splash, null);
            appOpenAdsManager.setCustomView(customView);
        }
        appOpenAdsManager.setCustomImageRes(R.drawable.bg_splash);
        // Clears any lifecycle listener that OpaAdHelper may have set on this shared manager;
        // events are then routed to the activity's listener added next.
        appOpenAdsManager.setLifecycleListener(null);
        appOpenAdsManager.addListener(baseActivity.getAdListener());
        appOpenAdsManager.reset();
        appOpenAdsManager.resume();
        appOpenAdsManager.showAdIfAllowed(baseActivity, true);
    }

    public final boolean tryShowOnResume(BaseActivity activity) {
        // Every gate must hold: GPS reported disabled, app-open ads enabled, network available,
        // nothing cached or shown per OpaAdHelper, and the cooldown over.
        if (GpsUtils.isGpsDisabled(activity)) {
            if (RemoteConfigManager2.Companion.getInstance().isAppOpenAdsEnabled()
                    && ListUtils.isNetworkAvailable(activity)
                    && OpaAdHelper.shouldShowAd()
                    && isCooldownOver(activity)) {

                AppOpenAdManager appOpenManager =
                        AdManager.adRegistry.getAdManager().getAppOpenManager();
                // Returns true only on this path; markAdShowing is called on the activity before
                // the show call.
                if (appOpenManager != null && appOpenManager.isLoaded()) {
                    LogUtils.e("showOpenAdsWhenResumeFromBackground");
                    activity.markAdShowing();
                    showAdOnResume(appOpenManager, activity);
                    return true;
                }
                // No loaded ad yet, so a new app-open ad is preloaded for a later resume and false
                // is returned.
                showSplashAd(activity);
            }
        }
        return false;
    }
}
