/*
 * Shows and preloads full-screen interstitial and app-open ads that use the splash layout and
 * splash image as their custom view. showInterstitialOrOpa first reuses an interstitial or
 * app-open manager that is already loaded, when the matching remote-config flag allows it.
 * Otherwise it creates a fresh interstitial, and it reports onAdSkipped when none can be created.
 * preloadAds prepares both managers ahead of time so that a later request can take the cached
 * path. The managers come from the shared AdManager registry, so the activity, listener and view
 * set here are also seen by ResumeAdHelper, and pauseAds and resumeAds act on whichever managers
 * currently exist.
 */
package app.weather.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.smartapps.studio.weather.R;

import common.AdLogger;

import ads.AdLifecycleListener;
import ads.AppOpenAdManager;
import ads.InterstitialAdManager;

import common.ListUtils;

import app.ids.AdManager;
import app.util.GpsUtils;

import app.analytics.RemoteConfigManager2;

public final class OpaAdHelper {

    /**
     * Single instance that the static methods use to reach the private helpers.
     */
    public static final OpaAdHelper INSTANCE = new OpaAdHelper();

    private OpaAdHelper() {}

    public static final void showInterstitialOrOpa(
            AppCompatActivity activity, AdLifecycleListener opaListener) {
        OpaAdHelper instance = INSTANCE;

        // A cached ad ends the request here, and the listener then gets its events from that
        // existing manager instead of from a new one.
        if (instance.useCachedOpa(activity, opaListener)) {
            return;
        }

        InterstitialAdManager interstitialOPAHelper =
                AdManager.adRegistry.getAdManager().createInterstitial(activity, opaListener);

        // The two checks are exclusive. A created manager is shown, and a null one ends the
        // request with onAdSkipped, so the caller is not left waiting for ad events.
        if (interstitialOPAHelper != null) {
            AdLogger.log("Load & show InterOPA");
            instance.showInterstitialOpa(interstitialOPAHelper, activity, opaListener);
        }
        if (interstitialOPAHelper == null) {
            AdLogger.log("interstitialOPAHelper == null -> onAdOPACompleted");

            opaListener.onAdSkipped();
        }
    }

    /**
     * True when the interstitial manager reports isCached or, failing that, the app-open manager
     * reports isCounting; a missing manager counts as false for its half.
     */
    public static final boolean hasCachedAd() {
        InterstitialAdManager interstitialManager =
                AdManager.adRegistry.getAdManager().getInterstitialManager();
        boolean result = true;
        if (interstitialManager == null || !interstitialManager.isCached()) {
            AppOpenAdManager appOpenManager =
                    AdManager.adRegistry.getAdManager().getAppOpenManager();
            if (appOpenManager == null || !appOpenManager.isCounting()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * True only when both hasCachedAd and hasCachedOpa are false, meaning no manager is cached,
     * counting or shown; ResumeAdHelper uses it to skip the resume ad while any of these holds.
     */
    public static final boolean shouldShowAd() {
        return !hasCachedAd() && !hasCachedOpa();
    }

    /**
     * Same shape as hasCachedAd but tests isShown, so it is true while either the interstitial or
     * the app-open manager reports isShown.
     */
    public static final boolean hasCachedOpa() {
        InterstitialAdManager interstitialManager =
                AdManager.adRegistry.getAdManager().getInterstitialManager();
        boolean result = true;
        if (interstitialManager == null || !interstitialManager.isShown()) {
            AppOpenAdManager appOpenManager =
                    AdManager.adRegistry.getAdManager().getAppOpenManager();
            if (appOpenManager == null || !appOpenManager.isShown()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Each manager is optional in the registry, so each is null-checked on its own and pausing one
     * does not depend on the other existing.
     */
    public static final void pauseAds() {
        InterstitialAdManager interOpaAdHelper =
                AdManager.adRegistry.getAdManager().getInterstitialManager();
        if (interOpaAdHelper != null) interOpaAdHelper.pause();
        AppOpenAdManager appOpenOpaAdHelper =
                AdManager.adRegistry.getAdManager().getAppOpenManager();
        if (appOpenOpaAdHelper != null) appOpenOpaAdHelper.pause();
    }

    /**
     * Mirror of pauseAds with the same independent null checks.
     */
    public static final void resumeAds() {
        InterstitialAdManager interOpaAdHelper =
                AdManager.adRegistry.getAdManager().getInterstitialManager();
        if (interOpaAdHelper != null) interOpaAdHelper.resume();
        AppOpenAdManager appOpenOpaAdHelper =
                AdManager.adRegistry.getAdManager().getAppOpenManager();
        if (appOpenOpaAdHelper != null) appOpenOpaAdHelper.resume();
    }

    public static final void preloadAds(Context context) {
        // Preloading runs only when GpsUtils reports GPS disabled and a network is available;
        // otherwise nothing is created. The interstitial is prepared before the app-open ad.
        if (GpsUtils.isGpsDisabled(context) && ListUtils.isNetworkAvailable(context)) {
            OpaAdHelper instance = INSTANCE;
            instance.preloadSplashInterstitial(context);
            instance.preloadSplashAppOpen(context);
        }
    }

    private final void preloadSplashAppOpen(Context context) {
        // Created when app-open ads are enabled at all or may serve as the cached OPA, since
        // useCachedOpa can pick this manager up later.
        if (RemoteConfigManager2.Companion.getInstance().isAppOpenAdsEnabled()
                || RemoteConfigManager2.Companion.getInstance().isAppOpenAdCachedForOpa()) {
            AppOpenAdManager appOpenManager =
                    AdManager.adRegistry.getAdManager().createAppOpen(context, null);
            if (appOpenManager != null) {
                // The splash view is inflated only when the manager has none, so an attached view
                // is kept, while the image resource is reapplied every time.
                if (!appOpenManager.hasCustomView()) {
                    appOpenManager.setCustomView(
                            View.inflate(context, R.layout.fragment_splash, null));
                }
                appOpenManager.setCustomImageRes(R.drawable.bg_splash);
                // Nothing is shown here; display goes through showAppOpenOpa or ResumeAdHelper,
                // which both require isLoaded first.
                appOpenManager.preLoad();
            }
        }
    }

    private final void preloadSplashInterstitial(Context context) {
        // Preloaded only when a cached interstitial may stand in for the OPA, matching the first
        // check in useCachedOpa.
        if (RemoteConfigManager2.Companion.getInstance().isInterCachedForOpa()) {
            InterstitialAdManager interstitialManager =
                    AdManager.adRegistry.getAdManager()
                            .createInterstitial(context, (AdLifecycleListener) null);
            if (interstitialManager != null) {
                if (!interstitialManager.hasCustomView()) {
                    interstitialManager.setCustomView(
                            View.inflate(context, R.layout.fragment_splash, null));
                }
                interstitialManager.setCustomImageRes(R.drawable.bg_splash);
                interstitialManager.load();
            }
        }
    }

    private final void showAppOpenOpa(
            AppOpenAdManager manager, AppCompatActivity activity, AdLifecycleListener opaListener) {

        manager.setActivity(activity);

        if (!manager.hasCustomView()) {
            manager.setCustomView(
                    View.inflate(activity, R.layout.fragment_splash, null));
        }
        manager.setCustomImageRes(R.drawable.bg_splash);
        manager.setLifecycleListener(opaListener);
        manager.reset();
        // Resuming is skipped unless the activity is at least RESUMED, so the manager is not
        // resumed for an activity that is still starting or already paused.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            manager.resume();
        }
        // loadOrCountdown runs last, after the activity, view, listener and resume state are all
        // configured.
        manager.loadOrCountdown();
    }

    private final void showInterstitialOpa(
            InterstitialAdManager manager,
            AppCompatActivity activity,
            AdLifecycleListener opaListener) {

        manager.setActivity(activity);
        if (!manager.hasCustomView()) {
            manager.setCustomView(View.inflate(activity, R.layout.fragment_splash, null));
        }
        manager.setCustomImageRes(R.drawable.bg_splash);

        manager.setLifecycleListener(opaListener);
        // Unlike showAppOpenOpa, this path calls load() instead of reset() before resuming; when
        // reached from useCachedOpa the manager already reports isLoaded.
        manager.load();
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            manager.resume();
        }
        manager.loadOrCountdown();
    }

    /**
     * Interstitial is tried before app-open. Each is used only if its remote-config flag is on and
     * the registry manager exists and reports isLoaded. Returns true once one is shown, so the
     * caller does not create a new interstitial.
     */
    private final boolean useCachedOpa(
            AppCompatActivity activity, AdLifecycleListener adOPAListener) {
        if (RemoteConfigManager2.Companion.getInstance().isInterCachedForOpa()) {
            InterstitialAdManager interstitialManager =
                    AdManager.adRegistry.getAdManager().getInterstitialManager();
            if (interstitialManager != null && interstitialManager.isLoaded()) {
                showInterstitialOpa(interstitialManager, activity, adOPAListener);
                AdLogger.log("use Inter Cached For OPA");
                return true;
            }
        }
        if (RemoteConfigManager2.Companion.getInstance().isAppOpenAdCachedForOpa()) {
            AppOpenAdManager appOpenManager =
                    AdManager.adRegistry.getAdManager().getAppOpenManager();
            if (appOpenManager != null && appOpenManager.isLoaded()) {
                showAppOpenOpa(appOpenManager, activity, adOPAListener);
                AdLogger.log("use AppOpenAd Cached For OPA");
                return true;
            }
        }
        return false;
    }
}
