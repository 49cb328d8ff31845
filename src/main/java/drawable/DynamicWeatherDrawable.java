package drawable;

import background.BackgroundThemeItem;

/**
 * A background theme that plays a raw video per weather status instead of showing an image.
 */
public interface DynamicWeatherDrawable extends BackgroundThemeItem {
    int getRawResource(int status);
}
