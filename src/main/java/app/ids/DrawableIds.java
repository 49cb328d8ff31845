package app.ids;

import com.smartapps.studio.weather.R;

/**
 * Drawables of the ad loading screens.
 */
public final class DrawableIds {
    /** The picture of the app-open loading screen when no other is set. */
    public static final int defaultAdImage = R.drawable.ic_ads_loading;
    /** The picture of the interstitial loading screen when no other is set. */
    public static final int defaultLoadingIcon = R.drawable.ic_ads_loading;

    private DrawableIds() {
    }
}
