// Stand-in for Google Mobile Ads: the error of a failed load. The stand-in's loads only ever end in no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
