/*
 * Base for ad loaders that cycle through a list of ad ids and track whether an ad is loaded, fresh
 * and on screen. Subclasses supply the request, display and teardown hooks. The base decides
 * whether a new request is needed (canShowAd), picks the id (resolveAdId, advanceAdId), stamps the
 * load time (onAdLoadComplete) and relays results to the inherited listener map. loaded and
 * showing are updated before listeners are notified, so callbacks read the new state.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import common.AdLogger;
import app.ids.AdCacheManager;
import kotlin.text.StringsKt;

public abstract class BaseAdLoader extends AdCallbackRegistry {
    private ViewGroup adContainer;
    private ArrayList<String> adIds;
    private Context appContext;
    private String currentAdId;
    private final Handler mainHandler;
    private int currentIndex = 0;
    private long loadStartTime = 0;
    protected boolean loaded = false;
    protected boolean showing = false;

    private String logPrefix = "[" + getClass().getSimpleName() + "] -- ";

    public abstract void cancelLoad();

    public abstract long getTimeoutMillis();

    public BaseAdLoader(Context context, List<String> adIds) {
        this.adIds = new ArrayList<>(adIds);
        this.currentAdId = "";
        this.appContext = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public Context getAppContext() {
        return this.appContext;
    }

    public final ViewGroup getAdContainer() {
        return this.adContainer;
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    public final String getCurrentAdId() {
        return this.currentAdId;
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    public final void resetIndex() {
        this.currentIndex = 0;
    }

    public final void resetLoadTime() {
        this.loadStartTime = 0;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isShowing() {
        return this.showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public String getLogPrefix() {
        return this.logPrefix;
    }

    public void setLogPrefix(String logPrefix) {
        this.logPrefix = logPrefix;
    }

    public final void replaceAdIds(List<String> adIds) {
        this.adIds.clear();
        this.adIds.addAll(adIds);
    }

    public void attachContainer(ViewGroup container) {
    }

    public final void setAdContainer(ViewGroup adContainer) {
        // A null container is ignored so an attached one is not lost; removeAdViews is the way to
        // clear it.
        if (adContainer == null) {
            return;
        }
        this.adContainer = adContainer;
    }

    // A loaded ad only counts as ready while it is younger than the timeout (if one is set)
    public boolean isReadyToShow() {
        long timeoutMillis = getTimeoutMillis();
        // Example: with a 3,600,000 ms timeout, an ad loaded 10 minutes ago is fresh and one
        // loaded 2 hours ago is not; a timeout of 0 or less disables the age check.
        if (isLoaded() && timeoutMillis > 0) {
            long now = SystemClock.elapsedRealtime();
            boolean isFresh = (now - this.loadStartTime) < timeoutMillis;
            return isLoaded() && isFresh;
        }
        return isLoaded();
    }

    @Override
    public void notifyAdLoaded() {
        // Flags change before the listeners run, so a listener calling isLoaded or isShowing sees
        // the new result.
        setLoaded(true);
        setShowing(false);
        super.notifyAdLoaded();
    }

    @Override
    public void notifyAdLoadFailed(int errorCode) {
        setLoaded(false);
        setShowing(false);
        super.notifyAdLoadFailed(errorCode);
    }

    public void handleLoadFailure(int errorCode) {
        resetLoadTime();
        notifyAdLoadFailed(errorCode);
    }

    public final void onAdLoadComplete() {
        this.loadStartTime = SystemClock.elapsedRealtime();
        notifyAdLoaded();
    }

    public abstract void releaseAd();

    public abstract void showAd();

    public final boolean hasNextAdId() {
        // Example with 3 ids: index 0 or 1 has a next id and index 2 does not; a single-id list
        // never has one.
        return this.adIds.size() > 1 && this.currentIndex < this.adIds.size() - 1;
    }

    // Returns true only when a new ad request should be started
    public final boolean canShowAd() {
        AdCacheManager.AdConfigHolder adConfigHolder = AdCacheManager.INSTANCE;
        if (!adConfigHolder.getConfig().isAdsEnabled()) {
            return false;
        }
        if (getAppContext() == null) {
            return false;
        }
        // A showing ad is re-attached to the container instead of being requested again.
        if (isShowing()) {
            attachContainer(getAdContainer());
            return false;
        } else if (adConfigHolder.getConfig().isIdFailed(this.currentAdId)) {
            StringBuilder sb = new StringBuilder();
            sb.append(getLogPrefix());
            sb.append(" RETURN because this id just failed to load\nid: ");
            sb.append(this.currentAdId);
            AdLogger.log(sb.toString());
            // -101 is the code listeners receive when the current id is flagged as failed in the
            // ad config.
            notifyAdLoadFailed(-101);
            return false;
        } else if (isReadyToShow()) {
            AdLogger.info(getLogPrefix() + " Ad loaded -> show Ad immediate");
            // An ad that is still fresh is displayed immediately and reported as loaded, so no
            // request is needed.
            showAd();
            notifyAdLoaded();
            return false;
        } else {
            return true;
        }
    }

    public final void removeAdViews() {
        ViewGroup viewGroup = getAdContainer();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        this.adContainer = null;
    }

    public final String advanceAdId() {
        // Example with 2 ids: index 1 becomes 2, which resolveAdId wraps back to 0.
        this.currentIndex++;
        return resolveAdId();
    }

    public String resolveAdId() {
        // An empty list returns an empty string and leaves currentAdId unchanged.
        if (this.adIds.isEmpty()) {
            return "";
        }
        if (this.currentIndex >= this.adIds.size()) {
            this.currentIndex = 0;
        }
        String rawAdId = this.adIds.get(this.currentIndex);
        // Every ADMOB_ occurrence is removed, case-sensitively, and the result becomes
        // currentAdId.
        String adId = StringsKt.replace(rawAdId, "ADMOB_", "", false);
        this.currentAdId = adId;
        return adId;
    }

    public void destroyAd() {
        // Teardown order: flags and load time are cleared, pending handler work is dropped, the
        // subclass releases the ad and cancels any load, then views and all listeners are removed.
        AdLogger.log(getLogPrefix() + " Destroy Ad");
        setShowing(false);
        setLoaded(false);
        resetLoadTime();
        getMainHandler().removeCallbacksAndMessages(null);
        releaseAd();
        cancelLoad();
        removeAdViews();
        getListeners().clear();
    }
}
