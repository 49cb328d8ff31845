// Stand-in for Google Mobile Ads: banner sizes in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored adaptive banner: the given width, about 15% of it high, kept within 50..90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int width) {
        int height = Math.max(50, Math.min(90, Math.round(width * 0.15f)));
        return new AdSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
