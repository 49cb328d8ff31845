/*
 * Exposes the theme view's resource id as a static constant.
 */
package viewmodel.creation;

import com.smartapps.studio.weather.R;

public final class ViewIds {
    public static final int THEME_VIEW_ID;

    static {
        THEME_VIEW_ID = R.id.theme_view_id;
    }
}
