package app.ids;

import ads.AdsManager;

/**
 * Entry points of the ad registry: {@code adRegistry.getAdManager()} is the shared
 * {@link AdsManager}, {@code getPrefs()} the ads' settings.
 */
public final class AdManager {

    public static final Registry adRegistry = new Registry();

    private AdManager() {
    }

    public static AppSettings getPrefs() {
        return AppSettings.Companion.getInstance();
    }

    public static final class Registry {
        private Registry() {
        }

        public AdsManager getAdManager() {
            return AdsManager.getInstance();
        }
    }
}
