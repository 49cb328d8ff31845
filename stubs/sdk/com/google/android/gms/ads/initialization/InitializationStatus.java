// Stand-in for Google Mobile Ads: the state handed over when MobileAds.initialize completes.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
