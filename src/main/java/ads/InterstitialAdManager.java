/*
 * Runs a race between one interstitial load and a countdown. Whichever ends it first calls
 * finishCountdown: a load callback during the countdown, a tick that finds a loaded ad, or the
 * timer running out. finishCountdown then shows the ad over a loading screen or reports
 * onAdSkipped. The paths share loadingState, countingState, paused, and the ad with its load time.
 * setActivity must come before the countdown ends, since showing needs the activity. After a shown
 * ad the listener hears onAdDismissed; a failure to show reports onAdSkipped instead.
 */
package ads;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FragmentUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.studio.ads.models.CountingState;
import com.studio.ads.models.LoadingState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ads.support.AdRequestFactory;
import app.ids.AdCacheManager;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import common.AdLogger;
import common.LoadingFragment;

/**
 * The splash interstitial ("OPA"): like {@link AppOpenAdManager}, it loads one interstitial,
 * trying the ids in order, while a countdown runs; the ad shows as soon as it is ready, or the
 * lifecycle listener hears onAdSkipped when the time runs out.
 */
public class InterstitialAdManager {
    /** A loaded interstitial is kept at most one hour. */
    private static final long MAX_AD_AGE_MS = 3600000L;

    private final String logTag = "[" + InterstitialAdManager.class.getSimpleName() + "] ";
    /**
     * addAll copies the given ids, so later changes to the caller's list do not reach this one.
     */
    private final List<String> adIds = new ArrayList<>();
    private Context appContext;
    /**
     * Weak, so this manager, kept by the AdsManager singleton, does not keep a finished activity
     * alive; show gives up once the reference is cleared.
     */
    private WeakReference<AppCompatActivity> activityRef;
    private AdLifecycleListener lifecycleListener;
    private InterstitialAd interstitialAd;
    /**
     * elapsedRealtime at load; changing the device clock does not affect it, so it does not affect
     * the age check in isLoaded.
     */
    private long loadTime;
    private int adIndex;
    /**
     * Failures in the current run through the ids; adIndex is the id tried next.
     */
    private int retryCount;
    private LoadingState loadingState = LoadingState.NONE;
    private CountingState countingState = CountingState.NONE;
    private CountDownTimer countDownTimer;
    /**
     * While true, a loaded ad neither ends the countdown nor shows, but the timer keeps running
     * and its end then skips.
     */
    private boolean paused;
    private boolean shown;
    private View customView;
    /**
     * 0 means the default loading picture.
     */
    private int customImageRes;
    private LoadingFragment loadingFragment;

    public InterstitialAdManager(Context context, List<String> adIds, AdLifecycleListener lifecycleListener) {
        this.appContext = context.getApplicationContext();
        this.adIds.addAll(adIds);
        this.lifecycleListener = lifecycleListener;
    }

    /**
     * Must precede the countdown's end: show reaches the activity only through this reference.
     */
    public void setActivity(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
    }

    public void setLifecycleListener(AdLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public boolean hasCustomView() {
        return customView != null;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setCustomImageRes(int imageRes) {
        this.customImageRes = imageRes;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isLoaded() {
        // Example: loaded at 1000 ms, at 3601000 ms the age equals 3600000, not less, so the ad
        // counts as expired and load may replace it.
        return interstitialAd != null && SystemClock.elapsedRealtime() - loadTime < MAX_AD_AGE_MS;
    }

    public boolean isCounting() {
        return countingState == CountingState.COUNTING;
    }

    /** An ad is ready, or one is on its way to the screen. */
    public boolean isCached() {
        return isLoaded() || isCounting();
    }

    public boolean isShown() {
        return shown;
    }

    /** Starts loading unless an ad is loaded or loading, ads are off, or there are no ids. */
    public void load() {
        if (isLoaded() || loadingState == LoadingState.LOADING || appContext == null
                || !AdCacheManager.getInstance().isAdsEnabled() || adIds.isEmpty()) {
            return;
        }
        // Wraps the index back to the first id once it reaches the end.
        if (adIndex >= adIds.size()) {
            adIndex = 0;
        }
        // Strips the ADMOB_ prefix before the id goes to the SDK.
        String adId = adIds.get(adIndex).replace("ADMOB_", "");
        // With test ads on, a fixed unit id replaces the configured one.
        if (AdCacheManager.getInstance().isTestAd()) {
            adId = "ca-app-pub-3940256099942544/1033173712";
        }
        AdLogger.log(logTag + "load " + adId);
        // Set before the asynchronous load, so calls in the meantime return early.
        loadingState = LoadingState.LOADING;
        InterstitialAd.load(appContext, adId, AdRequestFactory.buildRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loadingState = LoadingState.FINISHED;
                retryCount = 0;
                interstitialAd = ad;
                loadTime = SystemClock.elapsedRealtime();
                ad.setFullScreenContentCallback(fullScreenCallback);
                if (lifecycleListener != null) {
                    lifecycleListener.onAdLoaded();
                }
                // Loaded during the countdown: it ends now unless paused; a paused one waits for a
                // tick after resume or for the timer's end.
                if (isCounting() && !paused) {
                    finishCountdown();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AdLogger.log(logTag + "failed: " + error.getCode() + " " + error.getMessage());
                loadingState = LoadingState.NONE;
                // Example with three ids from index 0: failures at 0 and 1 move on to 1 and 2. At
                // 2 retryCount is 2, not below 2, so the run ends and both counters reset. A
                // running countdown then ends at once and skips, since nothing is loaded.
                if (retryCount < adIds.size() - 1) {
                    retryCount++;
                    adIndex++;
                    load();
                } else {
                    retryCount = 0;
                    adIndex = 0;
                    if (isCounting()) {
                        finishCountdown();
                    }
                }
            }
        });
    }

    /** Loads and counts down, or skips at once when the splash ad may not show now. */
    public void loadOrCountdown() {
        // Nothing is loaded here; the listener is told to skip at once.
        if (!AdCacheManager.getInstance().canShowOpa() || adIds.isEmpty()) {
            AdLogger.log(logTag + "RETURN when can't show OPA");
            countingState = CountingState.COUNT_FINISHED;
            skip();
            return;
        }
        load();
        // A second call during the countdown keeps the running timer.
        if (isCounting()) {
            return;
        }
        countingState = CountingState.COUNTING;
        long total = AdCacheManager.getInstance().getSplashDelay() + AdCacheManager.getInstance().getProgressDelay();
        // Ticks every 100 ms. A tick catches an ad loaded before the countdown began, for which
        // load fired no callback, or one that waited out a pause.
        countDownTimer = new CountDownTimer(total, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isLoaded() && !paused) {
                    cancel();
                    finishCountdown();
                }
            }

            @Override
            public void onFinish() {
                finishCountdown();
            }
        }.start();
    }

    private void finishCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Set before showing so isCounting is false, and a load callback arriving later does not
        // finish the countdown twice.
        countingState = CountingState.COUNT_FINISHED;
        if (!show()) {
            skip();
        }
    }

    private boolean show() {
        AppCompatActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || paused || !isLoaded()) {
            return false;
        }
        try {
            // The loading screen goes under the ad first and stays until the ad is dismissed or
            // fails to show.
            showLoadingScreen(activity);
            shown = true;
            interstitialAd.show(activity);
            return true;
        } catch (Exception e) {
            AdLogger.error(e);
            shown = false;
            dismissLoadingScreen();
            return false;
        }
    }

    private void skip() {
        if (lifecycleListener != null) {
            lifecycleListener.onAdSkipped();
        }
    }

    /** The custom view, or the loading layout with the custom (or default) picture. */
    private void showLoadingScreen(AppCompatActivity activity) {
        // Already on screen: adding again would stack a second fragment.
        if (loadingFragment != null && loadingFragment.isAdded()) {
            return;
        }
        View content = customView;
        if (content == null) {
            content = activity.getLayoutInflater().inflate(LayoutIds.loadingLayout, null);
            ImageView image = content.findViewById(ViewIds.loadingImageView);
            image.setImageResource(customImageRes != 0 ? customImageRes : DrawableIds.defaultLoadingIcon);
        } else if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        loadingFragment = new LoadingFragment(content);
        FragmentUtils.add(activity.getSupportFragmentManager(), loadingFragment, android.R.id.content, false, false);
    }

    private void dismissLoadingScreen() {
        if (loadingFragment != null) {
            loadingFragment.dismiss();
            loadingFragment = null;
        }
    }

    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            // An interstitial shows only once, so the reference is dropped here; this also lets
            // isLoaded turn false and a new load start.
            interstitialAd = null;
            AdCacheManager.getInstance().clearAdCache();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            shown = false;
            dismissLoadingScreen();
            if (lifecycleListener != null) {
                lifecycleListener.onAdDismissed();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            AdLogger.log(logTag + "failed to show: " + adError.getMessage());
            shown = false;
            interstitialAd = null;
            dismissLoadingScreen();
            skip();
        }
    };

    /** Drops the ad, the countdown and the loading screen; the listener stays. */
    public void destroy() {
        // cancel stops the timer without onFinish, so the listener hears nothing from a countdown
        // ended here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countingState = CountingState.NONE;
        loadingState = LoadingState.NONE;
        interstitialAd = null;
        shown = false;
        dismissLoadingScreen();
    }
}
