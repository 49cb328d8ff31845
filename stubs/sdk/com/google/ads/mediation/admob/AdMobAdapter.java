// Stand-in for the AdMob adapter of Google Mobile Ads: only the key its extras (e.g. "npa") are filed under.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
