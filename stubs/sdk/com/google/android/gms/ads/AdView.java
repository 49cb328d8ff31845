// Stand-in for Google Mobile Ads' banner view: every loadAd is logged (tag Ads) and ends in onAdFailedToLoad with no fill
// (code 3) on the main thread, so the view never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        android.util.Log.i("Ads", "Ad request: banner");
        handler.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adListener = null;
        removeAllViews();
    }
}
