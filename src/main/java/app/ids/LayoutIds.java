package app.ids;

import com.smartapps.studio.weather.R;

/**
 * Layouts of the ad loading screens: a full-screen picture shown while an ad opens.
 */
public final class LayoutIds {
    public static final int loadingAdLayout = R.layout.layout_ads_loading;
    public static final int loadingLayout = R.layout.layout_ads_loading;

    private LayoutIds() {
    }
}
