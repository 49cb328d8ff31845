/*
 * A typed load callback that receives a RewardedAd once loading succeeds.
 */
package app.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdCallback extends AdLoadCallback<RewardedAd> {
}
