package ads.support;

import android.view.View;
import android.view.ViewGroup;

import ads.core.BannerView;

/**
 * Small helpers of the banner loaders: the short form of an ad unit id for logs, and putting a
 * banner into its container.
 */
public final class AdDebugUtils {

    private AdDebugUtils() {
    }

    /** "ca-app-pub-123/456" gives "456": the unit part that tells the placements apart. */
    public static String formatAdId(String adId) {
        if (adId == null) {
            return "";
        }
        int slash = adId.lastIndexOf('/');
        return slash >= 0 ? adId.substring(slash + 1) : adId;
    }

    /**
     * Moves the banner into the container, in place of whatever the container held, and shows the
     * container. Nothing happens when either is missing.
     */
    public static void attachAdView(ViewGroup container, BannerView adView) {
        if (container == null || adView == null) {
            return;
        }
        if (adView.getParent() == container) {
            container.setVisibility(View.VISIBLE);
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
