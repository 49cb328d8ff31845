package ads.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * A banner: a frame around one AdMob AdView of a given size and unit, which reports its events to
 * an {@link AdLoadListener}. {@link #cancel} ends it for good.
 */
public class BannerView extends FrameLayout {
    private AdView adView;

    public BannerView(Context context, AdSize adSize, String adUnitId, AdLoadListener listener) {
        super(context);
        adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                listener.onAdFailedToLoad(new AdLoadError(loadAdError.getCode(), loadAdError.getMessage()));
            }

            @Override
            public void onAdOpened() {
                listener.onAdShown();
            }
        });
        addView(adView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void load(AdRequest request) {
        if (adView != null) {
            adView.loadAd(request);
        }
    }

    /** Stops any load in flight and releases the ad; a cancelled banner stays empty. */
    public void cancel() {
        if (adView != null) {
            adView.destroy();
            removeView(adView);
            adView = null;
        }
    }
}
