package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ads.support.AdRequestFactory;
import app.ids.AdCacheManager;
import app.ids.AppSettings;
import app.ids.BannerAdManager;
import app.utils.Json;
import com.studio.ads.models.AdsId;
import common.AdLogger;
import common.ListUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The app's ads: the placements' ids ({@link AdsId}), and the loaders of each placement (bottom
 * banner, medium banner, interstitial, app-open and splash interstitial, exit-dialog native),
 * created on first use and destroyed together.
 */
public final class AdsManager {

    private static AdsManager instance;

    /** The bottom banner of the screens. */
    public final BannerAdManager bannerAdHelper = BannerAdManager.getInstance();

    private AdsId adConfig;
    private boolean exitNativeEnabled = true;
    private boolean initialized;
    private int activeActivity;
    private InterstitialAdWrapper interstitialAd;
    private BannerAdController mediumBanner;
    private AppOpenAdManager appOpenManager;
    private InterstitialAdManager interstitialManager;
    private NativeAd exitNativeAd;
    private AdLoader nativeLoader;
    private ViewGroup pendingNativeContainer;
    private int nativeIndex;

    private AdsManager() {
    }

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /** Starts the Mobile Ads SDK once; onReady runs when it is ready. */
    public AdsManager initialize(Application application, Runnable onReady) {
        AdCacheManager.getInstance().setApplication(application);
        if (!initialized) {
            initialized = true;
            MobileAds.initialize(application, status -> {
                if (onReady != null) {
                    onReady.run();
                }
            });
        }
        return this;
    }

    public void disablePersonalizedAds() {
        AdRequestFactory.setPersonalizedAds(false);
    }

    /** The placements' ids; null keeps the ones saved from the last remote config. */
    public AdsManager setAdConfig(AdsId config) {
        adConfig = config;
        AdsId ids = getAdConfig();
        bannerAdHelper.setAdIds(ids.banner_bottom);
        if (interstitialAd != null) {
            interstitialAd.setAdsIds(ids.interstitial);
        }
        if (mediumBanner != null && ids.banner_empty_screen != null) {
            mediumBanner.replaceAdIds(ids.banner_empty_screen);
        }
        if (appOpenManager != null) {
            appOpenManager.setAdIds(ids.app_open_ads);
        }
        return this;
    }

    /** The ids in force: those set, else those saved with the ads' settings, else none. */
    public AdsId getAdConfig() {
        if (adConfig == null) {
            String saved = AppSettings.Companion.getInstance().getCustomAdsIdList();
            try {
                adConfig = saved == null || saved.trim().isEmpty() ? null : Json.fromJson(saved, AdsId.class);
            } catch (RuntimeException e) {
                AdLogger.error(e);
            }
        }
        return adConfig != null ? adConfig : new AdsId();
    }

    /** Whether the exit dialog shows a native ad. */
    public AdsManager setNativeConfig(boolean exitNativeEnabled) {
        this.exitNativeEnabled = exitNativeEnabled;
        return this;
    }

    /** The activity whose destruction releases the ads' views. */
    public void registerActivity(int activityHash) {
        activeActivity = activityHash;
    }

    /**
     * Releases the banners' views when the registered activity goes. MIUI (Redmi) keeps the web
     * views of a destroyed activity's banners running, so there every ad is destroyed.
     */
    public void onActivityDestroyed(int activityHash, boolean isRedmi) {
        if (activityHash != activeActivity) {
            return;
        }
        activeActivity = 0;
        pendingNativeContainer = null;
        if (isRedmi) {
            destroyAll();
            return;
        }
        if (mediumBanner != null) {
            mediumBanner.releaseAd();
        }
        View bottom = bannerAdHelper.getAdView();
        if (bottom != null && bottom.getParent() instanceof ViewGroup) {
            ((ViewGroup) bottom.getParent()).removeView(bottom);
        }
    }

    /** The interstitial of the main screen, or null while interstitials are off or have no ids. */
    public InterstitialAdWrapper getInterstitialAd(Activity activity) {
        List<String> ids = getAdConfig().interstitial;
        if (!AdCacheManager.getInstance().canRequestAd() || ListUtils.isEmpty(ids)) {
            return null;
        }
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAdWrapper(activity, ids);
        } else {
            interstitialAd.setContext(activity);
        }
        return interstitialAd;
    }

    /** The medium banner of the weather pages, or null while banners are off or have no ids. */
    public BannerAdController getBannerAdController(Context context) {
        List<String> ids = getAdConfig().banner_empty_screen;
        if (!AdCacheManager.getInstance().isBannerEnabled() || ListUtils.isEmpty(ids)) {
            return null;
        }
        if (mediumBanner == null) {
            mediumBanner = new BannerAdController(context, ids);
        }
        return mediumBanner;
    }

    /** Puts the medium banner into a page's container, loading it if needed. */
    public void addBannerAdsToContainer(Context context, ViewGroup container) {
        BannerAdController banner = getBannerAdController(context);
        if (banner != null) {
            banner.loadMediumBanner(container);
        }
    }

    /** The splash interstitial, created with the "interstitial_opa" ids; null when it cannot be. */
    public InterstitialAdManager createInterstitial(Context context, AdLifecycleListener listener) {
        List<String> ids = getAdConfig().interstitial_opa;
        if (!AdCacheManager.getInstance().isAdsEnabled() || ListUtils.isEmpty(ids)) {
            return null;
        }
        if (interstitialManager == null) {
            interstitialManager = new InterstitialAdManager(context, ids, listener);
        } else if (listener != null) {
            interstitialManager.setLifecycleListener(listener);
        }
        return interstitialManager;
    }

    public InterstitialAdManager getInterstitialManager() {
        return interstitialManager;
    }

    /** The app-open ad, created with the "app_open_ads" ids; null when it cannot be. */
    public AppOpenAdManager createAppOpen(Context context, AdLifecycleListener listener) {
        List<String> ids = getAdConfig().app_open_ads;
        if (!AdCacheManager.getInstance().isAdsEnabled() || ListUtils.isEmpty(ids)) {
            return null;
        }
        if (appOpenManager == null) {
            appOpenManager = new AppOpenAdManager(context, ids, listener);
        } else if (listener != null) {
            appOpenManager.setLifecycleListener(listener);
        }
        return appOpenManager;
    }

    public AppOpenAdManager getAppOpenManager() {
        return appOpenManager;
    }

    /**
     * Loads the exit dialog's native ad ("native_exit_dialog" ids, one after another on failure),
     * and shows it in the container once loaded, if one is given.
     */
    public void loadNativeAds(Context context, ViewGroup container) {
        if (container != null) {
            pendingNativeContainer = container;
        }
        List<String> ids = getAdConfig().native_exit_dialog;
        if (!AdCacheManager.getInstance().isNativeEnabled() || ListUtils.isEmpty(ids)
                || exitNativeAd != null || (nativeLoader != null && nativeLoader.isLoading())) {
            return;
        }
        String adId = ids.get(nativeIndex % ids.size()).replace("ADMOB_", "");
        Context appContext = context.getApplicationContext();
        nativeLoader = new AdLoader.Builder(appContext, adId)
                .forNativeAd(ad -> {
                    nativeIndex = 0;
                    exitNativeAd = ad;
                    if (pendingNativeContainer != null) {
                        bindNativeAd(pendingNativeContainer, ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AdLogger.error("Native ad failed: " + loadAdError.getCode() + " " + loadAdError.getMessage());
                        nativeIndex++;
                        if (nativeIndex < ids.size()) {
                            loadNativeAds(appContext, null);
                        } else {
                            nativeIndex = 0;
                        }
                    }
                })
                .build();
        nativeLoader.loadAd(AdRequestFactory.buildRequest());
    }

    /** Shows the loaded native ad in the exit dialog's container, or loads one into it. */
    public void showExitNativeAd(Activity activity, ViewGroup container) {
        if (container == null) {
            return;
        }
        if (!exitNativeEnabled || !AdCacheManager.getInstance().isNativeEnabled()) {
            container.setVisibility(View.GONE);
            return;
        }
        if (exitNativeAd != null) {
            bindNativeAd(container, exitNativeAd);
        } else {
            loadNativeAds(activity, container);
        }
    }

    private void bindNativeAd(ViewGroup container, NativeAd ad) {
        Context context = container.getContext();
        NativeAdView adView = new NativeAdView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(context);
        headline.setText(ad.getHeadline());
        TextView body = new TextView(context);
        body.setText(ad.getBody());
        Button action = new Button(context);
        action.setText(ad.getCallToAction());
        column.addView(headline);
        column.addView(body);
        column.addView(action);
        adView.addView(column);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(action);
        adView.setNativeAd(ad);
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    /** Destroys every ad and loader; the next use creates them anew. */
    public void destroyAll() {
        bannerAdHelper.destroyAds();
        if (mediumBanner != null) {
            mediumBanner.destroyAd();
            mediumBanner = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (appOpenManager != null) {
            appOpenManager.destroy();
            appOpenManager = null;
        }
        if (interstitialManager != null) {
            interstitialManager.destroy();
            interstitialManager = null;
        }
        if (exitNativeAd != null) {
            exitNativeAd.destroy();
            exitNativeAd = null;
        }
        nativeLoader = null;
        pendingNativeContainer = null;
    }
}
