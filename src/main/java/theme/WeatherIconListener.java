package theme;

/**
 * A weather icon that follows the icon theme. Once registered with ThemeNotifier it is told when
 * its view attaches to and detaches from the window.
 */
public interface WeatherIconListener extends ThemeListener {
    void onWeatherAttached();

    void onWeatherDetached();
}
