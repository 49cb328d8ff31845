package app.permission;

/**
 * Fixed data: the countries with a city list asset (cities/<name>.txt), the default radar layer
 * and unit layer, and the languages the forecast summaries come in.
 */
public final class CityData {
    public static final String[] CITY_FILES = {
            "Vietnam", "United States", "India", "Indonesia", "Brazil", "Mexico", "Philippines",
            "Thailand", "Japan", "South Korea", "Germany", "France", "United Kingdom", "Italy",
            "Spain", "Russia", "Turkey", "Canada", "Australia"
    };

    /** A RadarLayerUtils.LayerType name. */
    public static final String DEFAULT_RADAR_LAYER = "RAIN_SNOW";

    /** The layer whose unit the radar page is given once it has loaded. */
    public static final String DEFAULT_METRIC = "TEMPERATURE";

    /** "auto" is the saved language while the app follows the device. */
    public static final String[] SUMMARY_LANGUAGES = {
            "auto", "ar", "az", "be", "bg", "bs", "ca", "cs", "da", "de", "el", "en", "es", "et",
            "fi", "fr", "he", "hr", "hu", "id", "is", "it", "ja", "ka", "ko", "lv", "nb", "nl",
            "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "tr", "uk", "zh", "zh-tw"
    };

    private CityData() {
    }
}
