package ads.core;

/**
 * Events of one banner load. Every callback is a no-op, so subclasses override only what they need.
 */
public abstract class AdLoadListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(AdLoadError error) {
    }

    /** The user opened the ad (it covers the screen), so this banner is spent. */
    public void onAdShown() {
    }
}
