package app.ids;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ads.AdEventListener;
import ads.AdsManager;
import ads.BannerAdController;
import common.ListUtils;

/**
 * The bottom banner of the screens: one adaptive banner, loaded with the "banner_bottom" ids and
 * moved into the container of whichever screen shows it.
 */
public final class BannerAdManager {

    private static BannerAdManager instance;

    private BannerAdController controller;
    private AdEventListener adListener;

    private BannerAdManager() {
    }

    public static synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    /** Loads (or re-attaches) the banner into the container; hides the container when banners are off. */
    public void showBanner(ViewGroup container) {
        if (container == null) {
            return;
        }
        BannerAdController banner = AdCacheManager.getInstance().isBannerEnabled()
                ? controller(container.getContext()) : null;
        if (banner == null) {
            container.setVisibility(View.GONE);
            return;
        }
        banner.loadBottomBanner(container);
    }

    public View getAdView() {
        return controller != null ? controller.getBannerView() : null;
    }

    /** The one listener of the banner's events; a new one replaces the last. */
    public void setAdListener(AdEventListener listener) {
        if (controller != null && adListener != null) {
            controller.getListeners().values().remove(adListener);
        }
        adListener = listener;
        if (controller != null && listener != null) {
            controller.addListener(listener);
        }
    }

    /** New ids from remote config; the next load uses them. */
    public void setAdIds(List<String> adIds) {
        if (controller != null && adIds != null) {
            controller.replaceAdIds(adIds);
        }
    }

    /** Destroys the banner (e.g. on becoming premium); a later showBanner starts a new one. */
    public void destroyAds() {
        if (controller != null) {
            controller.destroyAd();
            controller = null;
        }
    }

    private BannerAdController controller(Context context) {
        if (controller == null) {
            List<String> ids = AdsManager.getInstance().getAdConfig().banner_bottom;
            if (ListUtils.isEmpty(ids)) {
                return null;
            }
            controller = new BannerAdController(context, ids);
            if (adListener != null) {
                controller.addListener(adListener);
            }
        }
        return controller;
    }
}
