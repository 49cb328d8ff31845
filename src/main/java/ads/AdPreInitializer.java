package ads;

import android.app.Application;
import android.content.Context;

import app.ids.AdCacheManager;

/**
 * Warms the ad cache from the background: starts the Mobile Ads SDK and preloads the app-open ad,
 * and the exit dialog's native ad when that dialog is in use, so the next start has them ready.
 */
public final class AdPreInitializer {

    private AdPreInitializer() {
    }

    public static void preInit(Context context, boolean showExitDialog) {
        if (!AdCacheManager.getInstance().isAdsEnabled()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        AdsManager ads = AdsManager.getInstance();
        if (appContext instanceof Application) {
            ads.initialize((Application) appContext, null);
        }
        AppOpenAdManager appOpen = ads.createAppOpen(appContext, null);
        if (appOpen != null) {
            appOpen.preLoad();
        }
        if (showExitDialog) {
            ads.loadNativeAds(appContext, null);
        }
    }
}
