package ads.support;

import android.content.Context;
import android.os.Bundle;

import ads.core.AdLoadListener;
import ads.core.BannerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Builds ad requests, non-personalized once {@link #setPersonalizedAds} turned them off, and the
 * banners of each kind, each already loading.
 */
public final class AdRequestFactory {

    private static volatile boolean personalizedAds = true;

    private AdRequestFactory() {
    }

    public static void setPersonalizedAds(boolean enabled) {
        personalizedAds = enabled;
    }

    /** A request; without personalization it carries AdMob's "npa" extra. */
    public static AdRequest buildRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /** A 300x250 banner. */
    public static BannerView createMediumBanner(Context context, String adId, AdLoadListener listener) {
        return load(new BannerView(context, AdSize.MEDIUM_RECTANGLE, adId, listener));
    }

    /** A banner as wide as the screen, its height adapted to that width. */
    public static BannerView createAdaptiveBanner(Context context, String adId, AdLoadListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        int widthDp = (int) (context.getResources().getDisplayMetrics().widthPixels / density);
        AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(context, widthDp);
        return load(new BannerView(context, size, adId, listener));
    }

    /** A 320x50 banner. */
    public static BannerView createNormalBanner(Context context, String adId, AdLoadListener listener) {
        return load(new BannerView(context, AdSize.BANNER, adId, listener));
    }

    private static BannerView load(BannerView banner) {
        banner.load(buildRequest());
        return banner;
    }
}
