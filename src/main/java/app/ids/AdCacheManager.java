package app.ids;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads' shared state and rules: premium, which formats are on, frequency caps and delays from
 * remote config, ids that just failed or loaded, and the cache of loaded ads. One instance,
 * reached as getInstance(), instance, INSTANCE / Companion .getInstance() or .getConfig().
 */
public final class AdCacheManager {

    public static final AdCacheManager instance = new AdCacheManager();
    public static final AdConfigHolder INSTANCE = new AdConfigHolder();
    public static final AdConfigHolder Companion = INSTANCE;

    private final Map<String, Long> failedAt = new ConcurrentHashMap<>();
    private final Map<String, Long> loadedAt = new ConcurrentHashMap<>();
    private volatile Application application;
    private volatile boolean premium;
    private volatile boolean interstitialEnabled = true;
    private volatile boolean bannerEnabled = true;
    private volatile boolean nativeEnabled = true;
    private volatile boolean cacheAdEnabled;
    private volatile boolean testCacheAdTime;
    private volatile long adsFailWaitMs = 5000L;
    private volatile long opaFreqMillis;
    private volatile long interFreqMillis;
    private volatile long splashDelayMs = 2000L;
    private volatile long interOpaProgressDelayMs = 3000L;
    private volatile long lastOpaShownAt;
    private volatile long lastInterShownAt;

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return instance;
    }

    public static final class AdConfigHolder {
        private AdConfigHolder() {
        }

        public AdCacheManager getInstance() {
            return instance;
        }

        public AdCacheManager getConfig() {
            return instance;
        }
    }

    public AdCacheManager setApplication(Application application) {
        if (application != null) {
            this.application = application;
        }
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public AdCacheManager setPremium(boolean premium) {
        this.premium = premium;
        return this;
    }

    public AdCacheManager setInterstitialEnabled(boolean enabled) {
        interstitialEnabled = enabled;
        return this;
    }

    public AdCacheManager setBannerEnabled(boolean enabled) {
        bannerEnabled = enabled;
        return this;
    }

    public AdCacheManager setNativeEnabled(boolean enabled) {
        nativeEnabled = enabled;
        return this;
    }

    public AdCacheManager setCacheAdEnabled(boolean enabled) {
        cacheAdEnabled = enabled;
        return this;
    }

    /** Test mode of the ad cache: short ad timeouts. */
    public AdCacheManager setTestCacheAdTime(boolean enabled) {
        testCacheAdTime = enabled;
        return this;
    }

    public AdCacheManager setAdsFailWaitMs(long millis) {
        adsFailWaitMs = millis;
        return this;
    }

    public AdCacheManager setOpaFreqMillis(long millis) {
        opaFreqMillis = millis;
        return this;
    }

    public AdCacheManager setInterFreqMillis(long millis) {
        interFreqMillis = millis;
        return this;
    }

    public AdCacheManager setSplashDelayMs(long millis) {
        splashDelayMs = millis;
        return this;
    }

    public AdCacheManager setInterOpaProgressDelayMs(long millis) {
        interOpaProgressDelayMs = millis;
        return this;
    }

    /** No ads at all for premium users. */
    public boolean isAdsEnabled() {
        return !premium;
    }

    public boolean isBannerEnabled() {
        return isAdsEnabled() && bannerEnabled;
    }

    public boolean isNativeEnabled() {
        return isAdsEnabled() && nativeEnabled;
    }

    /** A debuggable build requests Google's test ad units instead of the configured ones. */
    public boolean isTestAd() {
        Application app = application;
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isShortTimeout() {
        return testCacheAdTime;
    }

    public long getSplashDelay() {
        return splashDelayMs;
    }

    public long getProgressDelay() {
        return interOpaProgressDelayMs;
    }

    public void markLoaded(String adId) {
        if (adId != null) {
            failedAt.remove(adId);
            loadedAt.put(adId, SystemClock.elapsedRealtime());
        }
    }

    public void markFailed(String adId) {
        if (adId != null) {
            failedAt.put(adId, SystemClock.elapsedRealtime());
        }
    }

    /** An id that failed less than adsFailWaitMs ago is not requested again yet. */
    public boolean isIdFailed(String adId) {
        Long failed = adId == null ? null : failedAt.get(adId);
        return failed != null && SystemClock.elapsedRealtime() - failed < adsFailWaitMs;
    }

    /** With the ad cache on, whether some ad has loaded since the cache was last used. */
    public boolean hasCachedAd() {
        return cacheAdEnabled && !loadedAt.isEmpty();
    }

    /** An app-open ad was shown from the splash: the cache is used up and the OPA cap restarts. */
    public void clearAdCache() {
        loadedAt.clear();
        lastOpaShownAt = SystemClock.elapsedRealtime();
    }

    /** The app-open ad may show when ads are on and the OPA frequency cap has passed. */
    public boolean canShowOpa() {
        return isAdsEnabled() && passed(lastOpaShownAt, opaFreqMillis);
    }

    /**
     * Whether the main screen should try its app-open ad at this start. Not right after a restart
     * of the app's own making (language change, test settings), whose flag this clears.
     */
    public boolean isAppOpenEnabled() {
        AppSettings settings = AppSettings.Companion.getInstance();
        if (settings.isRestarted()) {
            settings.setRestarted(false);
            return false;
        }
        return canShowOpa();
    }

    public boolean canRequestAd() {
        return isAdsEnabled() && interstitialEnabled;
    }

    /** An interstitial may show when interstitials are on and their frequency cap has passed. */
    public boolean canShowAd() {
        return canRequestAd() && passed(lastInterShownAt, interFreqMillis);
    }

    public void onInterstitialShown() {
        lastInterShownAt = SystemClock.elapsedRealtime();
    }

    /** With the ad cache on, a shown interstitial is replaced by a new load at once. */
    public boolean isAutoReloadEnabled() {
        return cacheAdEnabled && canRequestAd();
    }

    private static boolean passed(long since, long capMillis) {
        return since == 0 || SystemClock.elapsedRealtime() - since >= capMillis;
    }
}
