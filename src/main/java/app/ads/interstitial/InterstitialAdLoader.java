/*
 * Runnable that performs one interstitial load with the context, ad unit, request and callback
 * fixed at construction.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.internal.ads.f80;
import com.google.android.gms.internal.ads.uf0;

import ads.AdRequest;

/**
 * Loads an interstitial ad for the given ad unit. An {@link IllegalStateException} thrown while
 * loading is reported instead of being propagated.
 */
public final class InterstitialAdLoader implements Runnable {


    public final AdRequest requestBuilder;
    public final InterstitialAdLoadCallback callback;
    public final String adUnitId;
    public final Context context;

    public InterstitialAdLoader(
            Context context,
            String adUnitId,
            AdRequest requestBuilder,
            InterstitialAdLoadCallback callback) {
        this.requestBuilder = requestBuilder;
        this.adUnitId = adUnitId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // The AdRequest is converted with toInternalRequest and the callback is passed along
            // unchanged. Only IllegalStateException is caught, so any other exception escapes run.
            new f80(
                    context, adUnitId).f(
                    requestBuilder.toInternalRequest(), callback);
        } catch (IllegalStateException e) {
            // The exception is handed, labelled "InterstitialAd.load", to an object obtained from
            // the context. The callback gets nothing on this path.
            uf0.c(context).a(e, "InterstitialAd.load");
        }
    }
}
