/*
 * A Runnable that holds every argument of a rewarded-ad load so the load can run later on whatever
 * thread executes it. run creates a client for the ad unit and starts the load with the request's
 * internal form. An IllegalStateException goes to the error reporter instead of reaching the
 * caller.
 */
package app.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.AdErrorReporter;
import com.google.android.gms.internal.ads.RewardedAdClient;

public final class RewardedAdLoader implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final RewardedAdCallback callback;

    public RewardedAdLoader(Context context, String adUnitId, AdRequest request, RewardedAdCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        AdRequest request = this.request;
        RewardedAdCallback callback = this.callback;
        try {
            // The callback is passed directly, so it receives the load outcome from the client.
            new RewardedAdClient(context, adUnitId).load(request.getInternalRequest(), callback);
        } catch (IllegalStateException e) {
            final AdErrorReporter reporter = AdErrorReporter.getInstance(context);
            reporter.report(e, "RewardedAd.load");
        }
    }
}
