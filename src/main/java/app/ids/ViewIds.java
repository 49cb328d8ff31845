package app.ids;

import com.smartapps.studio.weather.R;

/**
 * Views of the ad loading layout ({@link LayoutIds}).
 */
public final class ViewIds {
    public static final int adImageView = R.id.iv_ads_loading;
    public static final int loadingImageView = R.id.iv_ads_loading;

    private ViewIds() {
    }
}
