package styleable;

import com.smartapps.studio.weather.R;

/**
 * The XML attributes of the theme views: ThemeBackgroundView (placeholder, ignoreLifecycle,
 * animated) and ThemeIconImageView (ignoreLifecycle), as declared in res/values/attrs.xml.
 */
public final class ThemeAttrs {
    public static final int[] backgroundView = R.styleable.ThemeBackgroundView;
    public static final int backgroundViewPlaceholder = R.styleable.ThemeBackgroundView_placeholder;
    public static final int backgroundViewIgnoreLifecycle = R.styleable.ThemeBackgroundView_ignoreLifecycle;
    public static final int backgroundViewAnimated = R.styleable.ThemeBackgroundView_animated;

    public static final int[] iconView = R.styleable.ThemeIconImageView;
    public static final int iconViewIgnoreLifecycle = R.styleable.ThemeIconImageView_ignoreLifecycle;

    private ThemeAttrs() {
    }
}
