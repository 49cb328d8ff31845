/*
 * Ad event callbacks with empty default bodies; subclasses override only the events they need.
 */
package ads;

public abstract class AdEventListener {

	public void onLoadFailed(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdShowed() {
	}

	public void onAdDismissed() {
	}

	public void onAdStarted() {
	}

	public void onAdShowing() {
	}
}
