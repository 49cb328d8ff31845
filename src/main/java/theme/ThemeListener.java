package theme;

/**
 * Receives theme changes from ThemeNotifier, always on the main thread. Every callback is
 * optional.
 */
public interface ThemeListener {
    /** A followed theme changed: the background for background listeners, the icons for the others. */
    default void onThemeRefresh() {
    }

    /** The theme state on registration: 1002 in video mode, 1001 otherwise. */
    default void onThemeStateChanged(int themeState) {
    }

    /** The background theme changed; actionColor is 0 when the theme sets no colour for controls. */
    default void onBackgroundChanged(int actionColor) {
    }
}
