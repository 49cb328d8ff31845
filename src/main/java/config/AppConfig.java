package config;

/**
 * The app's configuration as handed to the shared app context at start.
 */
public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }
}
