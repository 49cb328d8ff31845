/*
 * Host callbacks for app-open ad load, dismissal and skip events.
 */
package ads;

public interface AdLifecycleListener {
    void onAdDismissed();

    void onAdLoaded();

    void onAdSkipped();
}
