/*
 * Loads, caches and shows a single app-open ad, failing over through a list of ad ids, and can run
 * a splash countdown that shows the ad as soon as it is ready. preLoad or loadOrCountdown pick the
 * current id and call loadAd. The load callback stores the ad, retries the next id on failure and
 * can end the countdown early. onCountdownFinished and showAdIfAllowed put up a loading dialog or
 * fragment and show the ad, and fullScreenCallback clears state and preloads again afterwards. The
 * paused, shown, pendingShow, loading and counting flags are shared by these callbacks and gate
 * each step.
 */
package ads;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FragmentUtils;
import com.studio.ads.models.CountingState;
import com.studio.ads.models.LoadingState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ids.AdCacheManager;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.ViewIds;

import common.ListUtils;
import common.Logger;
import common.AdLogger;
import common.LoadingFragment;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAdManager {
    private String currentAdId;
    private Context appContext;
    private final List<String> adIds = new ArrayList<>();
    private final String logTag = "[" + AppOpenAdManager.class.getSimpleName() + "] ";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weakly held event listeners keyed by the listener's hashCode string, so registering here
     * does not keep a listener alive; cleared references are skipped on notify and purged on
     * addListener.
     */
    private final Map<String, WeakReference<AdEventListener>> listeners = new HashMap<>();
    private com.google.android.gms.ads.appopen.AppOpenAd appOpenAd;
    private ProgressDialog progressDialog;
    private CountDownTimer countDownTimer;
    private Dialog dialog;
    /**
     * While true, the ad is not shown and the countdown does not end early when an ad arrives.
     */
    private volatile boolean paused = false;
    private volatile boolean shown = false;
    /**
     * Set when the countdown path has shown the ad; on dismissal it triggers onAdSkipped, and when
     * the ad appears it clears the ad cache.
     */
    private volatile boolean pendingShow = false;
    private AdLifecycleListener lifecycleListener;
    private View customView;
    private int customImageRes;
    private long lastLoadTime = 0;
    private volatile CountingState countingState = CountingState.NONE;
    private volatile LoadingState loadingState = LoadingState.NONE;
    private WeakReference<AppCompatActivity> activityRef;
    LoadingFragment loadingFragment;
    /**
     * adCount bounds retries: with 3 ids a load tries at most ids 0, 1 and 2 before reporting
     * failure. retryIndex counts those retries and adIndex selects the id.
     */
    private int adCount;
    private int adIndex = 0;
    private int retryIndex = 0;

    public AppOpenAdManager(Context context, List<String> adsId, AdLifecycleListener lifecycleListener) {
        this.appContext = context.getApplicationContext();
        adIds.addAll(adsId);
        adCount = adIds.size();
        this.lifecycleListener = lifecycleListener;
    }

    public boolean hasCustomView() {
        return customView != null;
    }

    private void updateCurrentAdId() {
        if (ListUtils.isEmpty(adIds)) {
            AdLogger.log(logTag + "mAdsIds is EMPTY");
            currentAdId = null;
            return;
        }
        // The index wraps back to the first id once retries step past the end. An empty list
        // clears currentAdId, so clearing the ids stops a later load.
        if (adIndex >= adIds.size()) {
            adIndex = 0;
        }
        currentAdId = adIds.get(adIndex);
    }

    private void loadAd() {
        // Both guards stop a second request while an ad is ready or a request is in flight; the
        // loading state is cleared before any retry so the next loadAd can pass.
        if (isLoaded()) {
            AdLogger.log(logTag + "RETURN when Ads isLoaded");
            return;
        }

        if (isLoading()) {
            AdLogger.log(logTag + "RETURN when Ads isLoading");
            return;
        }

        com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback callback = new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                int errorCode = loadAdError.getCode();
                String message = loadAdError.getMessage();
                String detailError = TextUtils.isEmpty(message) ? message: "\nErrorMessage: " + message;

                lastLoadTime = 0;
                AdLogger.log(logTag + "\n---\n[Admob - AppOpenAd] adsId: " + currentAdId + "\nError Code: " + errorCode + detailError + "\n---");
                // Example with 3 ids: failing on id 0 and then id 1 moves on to ids 1 and 2; a
                // third failure finds retryIndex 2 not below 2 and takes the final branch.
                if (retryIndex < adCount-1) {
                    // Retry with the next ad id
                    retryIndex++;
                    adIndex++;

                    // Clearing LOADING first lets the retry's loadAd pass its isLoading guard.
                    // When counting, loadOrCountdown reaches startCountdown, which returns at once
                    // because the state is not NONE, so the running timer keeps its deadline.
                    resetLoadingState();
                    if (isCounting()) {
                        loadOrCountdown();
                    } else {
                        preLoad();
                    }
                } else {
                    // Indices return to 0 and the ad is dropped, so the next load starts from the
                    // first id.
                    resetState();
                    resetLoadingState();
                    Iterator<WeakReference<AdEventListener>> it = listeners.values().iterator();

                    while (it.hasNext()) {
                        WeakReference<AdEventListener> reference = it.next();
                        if (reference.get() != null) {
                            reference.get().onLoadFailed(errorCode);
                        }
                    }
                    // No ad is coming, so the countdown ends now rather than at its deadline;
                    // onCountdownFinished then finds nothing loaded and reports a skip.
                    if (isCounting()) {
                        countDownTimer.cancel();
                        onCountdownFinished();
                    }
                }

            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd ad) {
                super.onAdLoaded(ad);
                AdLogger.log(logTag + "\n---\n[Admob - AppOpenAd] onAdLoaded - isCounting: " + isCounting() + ", mIsPause: " + paused + "\nadsId: " + currentAdId + "\n---");

                lastLoadTime = SystemClock.elapsedRealtime();
                appOpenAd = ad;
                appOpenAd.setFullScreenContentCallback(fullScreenCallback);
                loadingState = LoadingState.FINISHED;
                Iterator<WeakReference<AdEventListener>> it = listeners.values().iterator();

                while (it.hasNext()) {
                    WeakReference<AdEventListener> reference = it.next();
                    if (reference.get() != null) {
                        reference.get().onAdLoaded();
                    }
                }

                if (lifecycleListener != null) {
                    lifecycleListener.onAdLoaded();
                }

                // When paused the timer keeps running; its onTick ends the countdown once resume
                // clears the flag, or onFinish does at the deadline.
                if (!paused && isCounting()) {
                    countDownTimer.cancel();
                    onCountdownFinished();
                }
            }
        };

        // Every ADMOB_ occurrence is removed from the id before the request; test mode substitutes
        // a fixed id.
        String resolvedId = currentAdId.replaceAll("ADMOB_", "");
        if (AdCacheManager.getInstance().isTestAd()) {
            resolvedId = "ca-app-pub-3940256099942544/9257395921";
        }

        AdLogger.log(logTag + "\n---\n[Admob - AppOpenAd] init adsId: " + currentAdId + "\n---");
        if (appContext != null) {
            loadingState = LoadingState.LOADING;
            com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
            com.google.android.gms.ads.appopen.AppOpenAd.load(appContext, resolvedId, request, callback);
        }

    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * Loads without a countdown, as done after dismissal and after some show failures; it needs
     * ads enabled and a non-empty id.
     */
    public void preLoad() {
        updateCurrentAdId();
        if (AdCacheManager.getInstance().isAdsEnabled() && !TextUtils.isEmpty(currentAdId)) {
            AdLogger.log(logTag + "preLoad");
            loadAd();
        } else {
            AdLogger.log(logTag + "RETURN when isFullVersion | isEmpty(mCurrentAdsId)");
        }
    }

    /**
     * Unlike preLoad, this also requires canShowOpa; when any check fails the countdown is
     * finished at once, so the host still gets onAdSkipped if nothing can be shown.
     */
    public void loadOrCountdown() {
        updateCurrentAdId();

        if ((AdCacheManager.getInstance().isAdsEnabled() && !TextUtils.isEmpty(currentAdId)) && AdCacheManager.getInstance().canShowOpa()) {
            loadAd();
            startCountdown();
        } else {
            AdLogger.log(logTag + "RETURN when can't show OPA");
            onCountdownFinished();
        }

    }

    /**
     * Must run before another loadOrCountdown can start a new timer, since startCountdown only
     * proceeds from the NONE state.
     */
    public void reset() {
        resetCountingState();
        resetLoadingState();
    }

    private void resetLoadingState() {
        loadingState = LoadingState.NONE;
    }

    public void setActivity(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
        appContext = activity.getApplication();
    }

    public boolean isCounting() {
        return countingState == CountingState.COUNTING;
    }

    private boolean isLoading() {
        return loadingState == LoadingState.LOADING;
    }

    public boolean isLoaded() {
        // Example: an ad loaded 4 hours ago fails the 3-hour check and counts as not loaded, which
        // lets loadAd request a fresh one.
        return appOpenAd != null && isWithinHours(3);
    }

    public boolean isShown() {
        return shown;
    }

    private void resetState() {
        retryIndex = 0;
        adIndex = 0;
        appOpenAd = null;
    }

    /**
     * The countdown path's single exit, called from onTick, onFinish, the load callbacks and
     * loadOrCountdown. A failed show reports onAdSkipped and removes any loading UI; a successful
     * one marks pendingShow so that dismissal reports the skip later.
     */
    private void onCountdownFinished() {
        countingState = CountingState.COUNT_FINISHED;

        shown = showAd(activityRef != null ? activityRef.get() : null);

        if (!shown) {
            if (lifecycleListener != null) {
                lifecycleListener.onAdSkipped();
            }
            dismissDialogs();
        } else {
            pendingShow = true;
        }
    }

    public boolean showAd(AppCompatActivity activity) {
        return showAdIfAllowed(activity, false);
    }

    public boolean showAdIfAllowed(AppCompatActivity activity, boolean shownWhenResume) {
        if (activity == null) {
            return false;
        }

        try {
            AdLogger.log(logTag + "\nshownWhenResume: " + shownWhenResume + "\ncanShowOPA: " + AdCacheManager.getInstance().canShowOpa());
            // shownWhenResume bypasses canShowOpa; a loaded ad and an unpaused manager are
            // required in every case.
            if (isLoaded() && !paused && (shownWhenResume|| AdCacheManager.getInstance().canShowOpa())) {
                // The loading UI goes up before show so it covers the screen until the ad appears;
                // dismissDialogs removes it on dismissal or failure.
                showLoadingDialog(activity);

                Iterator<WeakReference<AdEventListener>> it = listeners.values().iterator();
                while (it.hasNext()) {
                    WeakReference<AdEventListener> reference = it.next();
                    if (reference.get() != null) {
                        reference.get().onAdShowing();
                    }
                }

                // shown is set before appOpenAd.show so it is true while the ad is on screen; an
                // exception resets it and removes the loading UI.
                shown = true;
                appOpenAd.show(activity);

                AdLogger.log(logTag + "show AppOpenAds");

                return true;
            }
        } catch (Exception e) {
            Logger.logException(e);
            shown = false;
            dismissDialogs();
        }

        return false;
    }


    public void showLoadingDialog(AppCompatActivity activity) {
        try {
            // Returns early while any loading UI is up, so repeated calls do not stack dialogs or
            // fragments.
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }

            if (loadingFragment != null && loadingFragment.isAdded()) {
                return;
            }

            // With neither a custom image nor a custom view, a non-cancelable ProgressDialog is
            // used; otherwise a full-screen fragment hosts the view.
            if (customImageRes == 0 && customView==null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle(activity.getString(ResourceIds.secondStringRes));
                progressDialog.setMessage(activity.getString(ResourceIds.firstStringRes));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.show();
            } else {
                if (customView==null) {
                    // The inflated layout is stored in customView and reused on later calls, so
                    // the image chosen the first time stays.
                    customView = activity.getLayoutInflater().inflate(LayoutIds.loadingAdLayout, null);
                    ImageView imageView = customView.findViewById(ViewIds.adImageView);
                    if (customImageRes != 0) {
                        imageView.setImageResource(customImageRes);
                    } else {
                        imageView.setImageResource(DrawableIds.defaultAdImage);
                    }

                    imageView.setAlpha(0.93f);
                } else {
                    try {
                        // A View can have only one parent, so it is detached from the previous
                        // fragment before being handed to a new one.
                        if (customView.getParent()!=null) {
                            ((ViewGroup)customView.getParent()).removeView(customView);
                        }
                    } catch (Exception e) {
                    }

                }

                loadingFragment = new LoadingFragment(customView);
                FragmentUtils.add(((AppCompatActivity)activity).getSupportFragmentManager(), loadingFragment, android.R.id.content, false, false);
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            Iterator<WeakReference<AdEventListener>> it = listeners.values().iterator();
            while (it.hasNext()) {
                WeakReference<AdEventListener> reference = it.next();
                if (reference.get() != null) {
                    reference.get().onAdDismissed();
                }
            }

            // pendingShow means the countdown path showed this ad, so onAdSkipped reaches the host
            // only after the ad closes.
            if (pendingShow && lifecycleListener != null) {
                lifecycleListener.onAdSkipped();
            }

            shown = false;
            pendingShow = false;
            dismissDialogs();
            preLoad();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            AdLogger.log(logTag + "\n---\n[Admob - AppOpenAd] AdFailedToShow: " + adError.getMessage() + "\n---");

            dismissDialogs();
            shown = false;
            pendingShow = false;

            Iterator<WeakReference<AdEventListener>> it = listeners.values().iterator();
            while (it.hasNext()) {
                WeakReference<AdEventListener> reference = it.next();
                if (reference.get() != null) {
                    reference.get().onAdDismissed();
                }
            }

            // For error code 3 or the not-in-foreground message the ad is kept for a later
            // attempt; any other error drops it and preloads a replacement.
            if (!(adError.getCode() == 3 || adError.getMessage().equals("The ad can not be shown when app is not in foreground"))) {
                appOpenAd = null;
                preLoad();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            if (pendingShow) {
                AdCacheManager.getInstance().clearAdCache();
            }

            // The shown ad is not reused: the reference and load time are cleared as soon as it
            // appears, so isLoaded turns false.
            appOpenAd = null;
            lastLoadTime = 0;

            Iterator<WeakReference<AdEventListener>> it = listeners.values().iterator();
            while (it.hasNext()) {
                WeakReference<AdEventListener> reference = it.next();
                if (reference.get() != null) {
                    reference.get().onAdShowed();
                }
            }

            // The lifecycle listener receives onAdDismissed here, when the ad appears, not when it
            // closes.
            if (lifecycleListener != null) {
                lifecycleListener.onAdDismissed();
            }
        }
    };

    private void removeClearedListeners() {
        try {
            List<String> keysToRemove = new ArrayList<>();
            for (Map.Entry<String, WeakReference<AdEventListener>> entry : listeners.entrySet()) {
                if (entry.getValue().get() == null) {
                    keysToRemove.add(entry.getKey());
                }
            }

            for (String key : keysToRemove) {
                listeners.remove(key);
            }
        } catch (Exception e) {

        }
    }

    private void resetCountingState() {
        countingState = CountingState.NONE;
    }

    private void startCountdown() {
        // Only the first call after a reset starts a timer; calls made while counting or after
        // finishing return without effect.
        if (countingState != CountingState.NONE) return;

        countingState = CountingState.COUNTING;
        pendingShow = false;
        long delayMs = AdCacheManager.getInstance().getSplashDelay();
        long progressDelay = AdCacheManager.getInstance().getProgressDelay();

        AdLogger.log(logTag + "\nDELAY_SPLASH: " + delayMs + " - DELAY_PROGRESS: " + progressDelay);

        // Finish early as soon as an ad is available, otherwise when the delay runs out
        countDownTimer = new CountDownTimer(delayMs + progressDelay, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isLoaded() && !paused) {
                    countDownTimer.cancel();
                    onCountdownFinished();
                }
            }

            @Override
            public void onFinish() {
                onCountdownFinished();
            }
        }.start();
    }

    private boolean isWithinHours(long hours) {
        // Example for 3 hours: the limit is 3 * 3600 * 1000 = 10,800,000 ms of elapsed realtime
        // since lastLoadTime.
        return SystemClock.elapsedRealtime() - lastLoadTime < hours * 3600 * 1000L;
    }

    private void dismissDialogs() {
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
                this.dialog = null;
            }

            if (this.progressDialog !=null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }

            if (this.loadingFragment != null && this.loadingFragment.isVisible()) {
                this.loadingFragment.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(AdEventListener adsListener) {
        // A listener whose hashCode key is already present is ignored, unlike the registry's
        // addListener, which replaces it.
        String hashKey = String.valueOf(adsListener.hashCode());
        if (!listeners.containsKey(hashKey)) {
            listeners.put(hashKey, new WeakReference<>(adsListener));
        }
        removeClearedListeners();
    }

    /**
     * A null list is ignored; adIndex is kept and wraps to 0 in updateCurrentAdId if the new list
     * is shorter.
     */
    public void setAdIds(List<String> adIds) {
        if (adIds != null) {
            this.adIds.clear();
            this.adIds.addAll(adIds);
            adCount = this.adIds.size();
        }
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setLifecycleListener(AdLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public void setCustomImageRes(int imageRes) {
        this.customImageRes = imageRes;
    }

    /**
     * Cancels the timer, clears loading, counting and ad state, then removes the loading UI;
     * listeners, ids and the custom view stay registered.
     */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        resetLoadingState();
        resetCountingState();
        resetState();
        dismissDialogs();
    }
}
