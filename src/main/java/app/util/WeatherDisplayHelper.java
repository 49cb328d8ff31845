package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Visibility;
import com.studio.weather.data.models.weather.WeatherEntity;

import common.Logger;
import app.settings2.AppSettings;
import notifications.LanguageManager;
import theme.ThemeManager;

import java.util.Locale;
import java.util.Random;

/**
 * Helper class for consistent weather data display across the app.
 * Covers weather icons, summaries, wind speed, visibility, precipitation
 * and UV index labels.
 */
public class WeatherDisplayHelper {

    /**
     * Resolves a background resource by name through the theme manager.
     * @param numberStr Name to resolve
     * @param defaultValue Fallback value
     * @return Resolved resource id or the fallback
     */
    public static int parseNumber(String numberStr, int defaultValue) {
        // Despite the name, no number is parsed. The name is resolved as a background resource,
        // with the last argument false.
        return ThemeManager.INSTANCE.getBackgroundResourceByName(numberStr, defaultValue, false);
    }

    /**
     * Resolves a background resource by name through the theme manager, with the flag set.
     * @param string Name to resolve
     * @param i Fallback value
     * @return Resolved resource id or the fallback
     */
    public static int parseNumberStrict(String string, int i) {
        // This is the same lookup as parseNumber, but with the last argument true.
        return ThemeManager.INSTANCE.getBackgroundResourceByName(string, i,true);
    }

    /**
     * Get precipitation icon based on precipitation type.
     * @param context Application context
     * @param type Precipitation type (rain, snow, sleet, etc.)
     * @return Resource ID for the appropriate precipitation icon
     */
    public static int getPrecipIcon(Context context, String type) {
        // Without a context the rain icon is still returned, so callers always get a usable
        // drawable.
        if (context == null) {
            return R.drawable.ic_chance_of_rain; // Default icon
        }
        if(type == null || type.isEmpty()){
            return R.drawable.ic_chance_of_rain;
        }
        // If type is available, select icon based on precipitation type
        switch (type.toLowerCase(Locale.ROOT)) {
            case "snow":
            case "sleet":
                // Sleet shares the snow icon here, but getPrecipSummary gives it its own text.
                return R.drawable.ic_chance_of_snow;
            case "rain":
            default:
                return R.drawable.ic_chance_of_rain;
        }
    }

    /**
     * Get the display text for precipitation type.
     * @param context Application context
     * @param type Precipitation type
     * @return Localized text description for the precipitation type
     */
    public static String getPrecipSummary(Context context, String type) {
        // Without a context no string resource can be loaded, so an empty string is returned.
        if (context == null) {
            return "";
        }
        // A missing type reads as rain, matching the default icon in getPrecipIcon.
        if(type == null || type.isEmpty()){
            return context.getString(R.string.summary_rain);
        }
        switch (type.toLowerCase(Locale.ROOT)) {
            case "snow":
                return context.getString(R.string.summary_snow);
            case "sleet":
                return context.getString(R.string.summary_sleet);
            case "rain":
            default:
                return context.getString(R.string.summary_rain);
        }
    }

    /**
     * Format visibility value according to user preferences
     * @param ctx Application context
     * @param value Visibility value in miles
     * @return Formatted visibility string
     */
    public static String formatVisibility(Context ctx, double value) {
        StringBuilder visibilityStr = new StringBuilder();
        String unit = AppSettings.getVisibilityUnit(ctx);

        // The input is in miles, and mphToKmh applies the same miles-to-kilometres factor. For
        // example, 10 miles gives 16.09 and is shown as 16.
        if (TextUtils.equals(unit, Visibility.Km.toString())) {
            visibilityStr.append(Math.round(WeatherUtils.mphToKmh(value)));
        } else {
            visibilityStr.append(Math.round(value));
        }

        // Visibility.valueOf needs the stored setting to be an exact constant name. Any other
        // string throws IllegalArgumentException, and null throws NullPointerException.
        visibilityStr.append(" ").append(WeatherUtils.getVisibilityUnit(ctx, Visibility.valueOf(unit)));
        // Trimming only matters when the unit label is empty, which would leave a trailing space.
        return visibilityStr.toString().trim();
    }

    /**
     * Get appropriate weather icon based on weather condition and time of day
     * @param weatherIcon Weather condition identifier
     * @param hour Current hour (0-23)
     * @return Resource ID for the appropriate weather icon
     */
    public static int getWeatherIcon(String weatherIcon, int hour) {
        if (weatherIcon == null) weatherIcon = "";
        
        // Unlike the precipitation helpers, this match is case-sensitive. "Rain" and null both
        // fall through to the plain cloudy icon.
        switch (weatherIcon) {
            case "clear-day":
                return R.drawable.sun;
            case "clear-night":
                return R.drawable.clear_night;
            case "partly-cloudy-day":
                return R.drawable.partly_day;
            case "partly-cloudy-night":
                return R.drawable.partly_night;
            case "rain":
                return R.drawable.rain;
            case "snow":
                return R.drawable.snow;
            case "sleet":
                return R.drawable.sleet;
            case "wind":
                return R.drawable.windy;
            case "fog":
                return R.drawable.fog;
            // Only "cloudy" depends on the hour. Hours 6 through 18 give the day icon and 19
            // through 5 the night icon, so 18 is day and 19 is night.
            case "cloudy":
                // Show different cloudy icon based on time of day
                return (hour >= 6 && hour < 19) ? R.drawable.cloudy_day : R.drawable.cloudy_night;
            case "thunderstorm":
                return R.drawable.thunderstorm;
            case "hail":
                return R.drawable.hail;
            case "tornado":
                return R.drawable.tornado;
            default:
                return R.drawable.cloudy;
        }
    }

    /**
     * Get timezone offset in milliseconds from weather data
     * @param w Weather data
     * @return Timezone offset in milliseconds
     */
    public static int getTimeZoneOffset(WeatherEntity w) {
        // A missing entity gives a zero offset, so times are formatted as UTC.
        if (w == null) {
            return 0;
        }

        return w.getOffsetMillis();
    }

    /**
     * Get a randomly chosen weather background
     * @return Resource ID for the random weather background
     */
    public static int getRandomBackground() {
        try {
            Random random = new Random();
            // The bound must equal backgrounds.length. A larger bound makes out-of-range picks
            // fall back to bg_clear_day through the catch. A smaller bound means the last entries
            // are never picked.
            int index = random.nextInt(15); // 0-14 inclusive

            int[] backgrounds = {
                    R.drawable.bg_clear_day,
                    R.drawable.bg_clear_night,
                    R.drawable.bg_cloudy_day,
                    R.drawable.bg_cloudy_night,
                    R.drawable.bg_partly_day,
                    R.drawable.bg_partly_night,
                    R.drawable.bg_windy_day,
                    R.drawable.bg_rain_day,
                    R.drawable.bg_rain_night,
                    R.drawable.bg_fog_day,
                    R.drawable.bg_fog_night,
                    R.drawable.bg_sleet_day,
                    R.drawable.bg_sleet_night,
                    R.drawable.bg_snow_day,
                    R.drawable.bg_snow_night
            };

            // Any failure here, including an index past the array, returns the fallback instead of
            // throwing.
            return backgrounds[index];
        } catch (Exception e) {
            return R.drawable.bg_clear_day; // Fallback background
        }
    }

    /**
     * Resolves an icon resource by name through the theme manager.
     * @param numberStr Name to resolve
     * @param defaultValue Fallback value
     * @return Resolved resource id or the fallback
     */
    public static int parseNumberRaw(String numberStr, int defaultValue) {
        // This resolves an icon resource rather than a background, and takes no flag.
        return ThemeManager.INSTANCE.getIconResourceByName(numberStr, defaultValue);
    }

    /**
     * Translate weather condition text using string resources
     * @param weatherText Weather condition text to translate
     * @param context Application context
     * @return Translated weather condition text, or an empty string on error
     */
    private static String translateSummary(String weatherText, Context context) {
        // Without a context the input is returned as is, even when it is null.
        if (context == null) {
            return weatherText;
        }

        // Starting empty means any exception below, such as a null weatherText, returns "" after
        // logging rather than the input text.
        String summary = "";
        try {
            // Every case label below must stay lowercase, because only the lowercased text is
            // matched. Locale.ROOT keeps the lowercasing the same on every device locale.
            String lowerText = weatherText.toLowerCase(Locale.ROOT);
            // This fills the shared current language on first use as a side effect. The switch
            // below does not read it.
            if (TextUtils.isEmpty(LanguageManager.currentLanguage)) {
                LanguageManager.currentLanguage = LanguageManager.getSystemLocale(context.getResources()).getLanguage();
            }
            switch (lowerText) {
                case "mostly cloudy":
                    summary = context.getString(R.string.summary_mostly_cloudy);
                    break;
                case "rain":
                    summary = context.getString(R.string.summary_rain);
                    break;
                // Icon identifiers such as "clear-day" are accepted too, so icon codes and plain
                // summaries share this table.
                case "clear-day":
                case "clear-night":
                case "clear":
                    summary = context.getString(R.string.summary_clear);
                    break;
                case "drizzle":
                    summary = context.getString(R.string.summary_drizzle);
                    break;
                case "light rain":
                    summary = context.getString(R.string.summary_light_rain);
                    break;
                case "heavy rain":
                    summary = context.getString(R.string.summary_heavy_rain);
                    break;
                case "humid and overcast":
                    summary = context.getString(R.string.summary_humid_and_overcast);
                    break;
                case "breezy":
                    summary = context.getString(R.string.summary_breezy);
                    break;
                case "rain and breezy":
                    summary = context.getString(R.string.summary_rain_and_breezy);
                    break;
                case "humid and partly cloudy":
                    summary = context.getString(R.string.summary_humid_and_partly_cloudy);
                    break;
                case "breezy and partly cloudy":
                    summary = context.getString(R.string.summary_breezy_and_partly_cloudy);
                    break;
                case "mostly sunny":
                    summary = context.getString(R.string.summary_mostly_sunny);
                    break;
                case "partly sunny":
                    summary = context.getString(R.string.summary_partly_sunny);
                    break;
                case "overcast":
                    summary = context.getString(R.string.summary_overcast);
                    break;
                case "partly-cloudy-day":
                case "partly-cloudy-night":
                case "partly cloudy":
                    summary = context.getString(R.string.summary_partly_cloudy);
                    break;
                case "haze":
                    summary = context.getString(R.string.summary_haze);
                    break;
                case "wind":
                    summary = context.getString(R.string.summary_windy);
                    break;
                case "showers":
                    summary = context.getString(R.string.summary_showers);
                    break;
                case "thunderstorm":
                    summary = context.getString(R.string.summary_thunderstorm);
                    break;
                case "sandstorm":
                    summary = context.getString(R.string.summary_sandstorm);
                    break;
                case "snowstorm":
                    summary = context.getString(R.string.summary_snowstorm);
                    break;
                case "tornadoes":
                    summary = context.getString(R.string.summary_tornadoes);
                    break;
                case "blizzard":
                    summary = context.getString(R.string.summary_blizzard);
                    break;
                case "mist":
                    summary = context.getString(R.string.summary_mist);
                    break;
                case "drought":
                    summary = context.getString(R.string.summary_drought);
                    break;
                case "wildfire":
                    summary = context.getString(R.string.summary_wildfire);
                    break;
                case "avalanche":
                    summary = context.getString(R.string.summary_avalanche);
                    break;
                case "dust":
                    summary = context.getString(R.string.summary_dust);
                    break;
                case "smoke":
                    summary = context.getString(R.string.weather_smoke);
                    break;
                case "smoky":
                    summary = context.getString(R.string.summary_smoky);
                    break;
                case "blustery":
                    summary = context.getString(R.string.summary_blustery);
                    break;
                case "humid":
                    summary = context.getString(R.string.summary_humid);
                    break;
                case "fair":
                    summary = context.getString(R.string.summary_fair);
                    break;
                case "fog":
                    summary = context.getString(R.string.lbl_foggy);
                    break;
                case "cloudy":
                    summary = context.getString(R.string.summary_cloudy);
                    break;
                case "snow":
                    summary = context.getString(R.string.summary_snow);
                    break;
                case "sleet":
                    summary = context.getString(R.string.summary_sleet);
                    break;
                case "hail":
                    summary = context.getString(R.string.summary_hail);
                    break;
                case "tornado":
                    summary = context.getString(R.string.summary_tornadoes);
                    break;
                case "ice pellet":
                    summary = context.getString(R.string.summary_ice_pellet);
                    break;
                case "ice crystals":
                    summary = context.getString(R.string.summary_ice_crystals);
                    break;
                case "cold":
                    summary = context.getString(R.string.summary_cold);
                    break;
                case "hot":
                    summary = context.getString(R.string.summary_hot);
                    break;
                case "dry":
                    summary = context.getString(R.string.summary_dry);
                    break;
                case "wet":
                    summary = context.getString(R.string.summary_wet);
                    break;
                
                case "clear sky":
                    summary = context.getString(R.string.weather_clear_sky);
                    break;
                case "few clouds":
                    summary = context.getString(R.string.weather_few_clouds);
                    break;
                case "scattered clouds":
                    summary = context.getString(R.string.weather_scattered_clouds);
                    break;
                case "broken clouds":
                    summary = context.getString(R.string.weather_broken_clouds);
                    break;
                case "shower rain":
                    summary = context.getString(R.string.weather_shower_rain);
                    break;
                case "thunderstorm with light rain":
                    summary = context.getString(R.string.weather_thunderstorm_with_light_rain);
                    break;
                case "thunderstorm with rain":
                    summary = context.getString(R.string.weather_thunderstorm_with_rain);
                    break;
                case "thunderstorm with heavy rain":
                    summary = context.getString(R.string.weather_thunderstorm_with_heavy_rain);
                    break;
                case "heavy intensity rain":
                    summary = context.getString(R.string.weather_heavy_intensity_rain);
                    break;
                case "light intensity drizzle":
                    summary = context.getString(R.string.weather_light_intensity_drizzle);
                    break;
                case "light intensity shower rain":
                    summary = context.getString(R.string.weather_light_intensity_shower_rain);
                    break;
                case "moderate rain":
                    summary = context.getString(R.string.weather_moderate_rain);
                    break;
                case "very heavy rain":
                    summary = context.getString(R.string.weather_very_heavy_rain);
                    break;
                case "light rain shower":
                    summary = context.getString(R.string.weather_light_rain_shower);
                    break;
                case "extreme rain":
                    summary = context.getString(R.string.weather_extreme_rain);
                    break;
                case "light snow":
                    summary = context.getString(R.string.weather_light_snow);
                    break;
                case "light drizzle":
                    summary = context.getString(R.string.weather_light_drizzle);
                    break;
                case "some clouds":
                    summary = context.getString(R.string.weather_some_clouds);
                    break;
                case "sunny":
                    summary = context.getString(R.string.weather_sunny);
                    break;
                case "rain and snow":
                    summary = context.getString(R.string.weather_rain_and_snow);
                    break;
                case "light thunderstorm":
                    summary = context.getString(R.string.weather_light_thunderstorm);
                    break;
                case "dense fog":
                    summary = context.getString(R.string.weather_dense_fog);
                    break;
                case "heavy rain at times":
                    summary = context.getString(R.string.weather_heavy_rain_at_times);
                    break;
                case "light intensity drizzle rain":
                    summary = context.getString(R.string.weather_light_intensity_drizzle_rain);
                    break;
                case "possible light rain":
                    summary = context.getString(R.string.weather_possible_light_rain);
                    break;
                case "intermittent clouds":
                    summary = context.getString(R.string.weather_intermittent_clouds);
                    break;
                case "patchy rain possible":
                    summary = context.getString(R.string.weather_patchy_rain_possible);
                    break;
                case "hazy sunshine":
                    summary = context.getString(R.string.weather_hazy_sunshine);
                    break;
                case "mostly clear":
                    summary = context.getString(R.string.weather_mostly_clear);
                    break;
                case "overcast clouds":
                    summary = context.getString(R.string.weather_overcast_clouds);
                    break;
                case "torrential rain shower":
                    summary = context.getString(R.string.weather_torrential_rain_shower);
                    break;

                default:
                    // Text with no entry is returned untranslated, with only the first letter
                    // raised and the rest of its casing kept.
                    summary = StringUtils.upperFirstLetter(weatherText);
                    break;
            }

        } catch (Exception e) {
            Logger.error(e);
        }

        return summary;
    }

    /**
     * Get current hour in the weather's timezone
     * @param w Weather data
     * @return Current hour (0-23)
     */
    public static int getCurrentHour(WeatherEntity w) {
        // Noon falls inside the day range of getWeatherIcon, so a missing entity or missing
        // current conditions show day icons.
        if (w == null || w.getCurrently() == null) {
            return 12; // Default noon
        }
        // The seconds timestamp is turned into milliseconds. The 1000L keeps the multiplication in
        // long arithmetic, and the "HH" pattern yields "00" to "23", which parses to 0 to 23.
        String hour = DateFormatUtils.formatPattern(
                w.getCurrently().getTime() * 1000L,
                getTimeZoneOffset(w),
                "HH");
        return Integer.parseInt(hour);
    }

    /**
     * Get UV index label with appropriate risk level description
     * @param ctx Application context
     * @param uvIndex UV index value
     * @return Localized label describing UV risk level
     */
    public static String getUvIndexLabel(Context ctx, float uvIndex) {
        // The bands are under 3 low, 3 to under 6 moderate, 6 to under 8 high, 8 to under 11 very
        // high, and 11 or more extreme. Negative values read as low. NaN fails every comparison
        // and reads as extreme. ctx must not be null.
        if (uvIndex < 3) {
            return ctx.getString(R.string.lbl_low);
        }
        if (uvIndex < 6) {
            return ctx.getString(R.string.lbl_moderate);
        }
        if (uvIndex < 8) {
            return ctx.getString(R.string.lbl_high);
        }
        if (uvIndex < 11) {
            return ctx.getString(R.string.lbl_very_high);
        }
        return ctx.getString(R.string.lbl_extreme);
    }

    /**
     * Get translated weather summary text
     * @param weather Weather summary text
     * @param context Application context
     * @param translate Whether parts joined by "and" are translated separately
     * @return Translated weather summary text
     */
    public static String getSummaryText(String weather, Context context, boolean translate) {
        // A null weather string is returned as null rather than as an empty string.
        if (context == null || weather == null) {
            return weather;
        }

        // With translate set, combined entries such as "rain and breezy" or "humid and overcast"
        // in translateSummary are never matched, because each part is looked up alone. Pass false
        // to look up the whole phrase.
        if (translate && weather.contains("and")) {
            // Split only on the whole word so words like "sandstorm" stay intact
            String[] split = weather.split("\\band\\b");
            StringBuilder accumulative = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
                if (i > 0) {
                    accumulative.append(" ").append(context.getString(R.string.summary_and)).append(" ");
                }
                // A leading "and" produces an empty first part, which translates to "". The outer
                // trim then removes the extra space.
                accumulative.append(translateSummary(split[i].trim(), context));
            }
            return accumulative.toString().trim();
        }

        return translateSummary(weather, context);
    }

    /**
     * Format current wind speed with the unit chosen in settings
     * @param ctx Application context
     * @param entity Weather data
     * @return Formatted wind speed string with unit
     */
    public static String getWindSpeedText(Context ctx, WeatherEntity entity){
        // Returns "" when the context, the entity or its current conditions are missing, so
        // callers can bind the result directly.
        if(ctx == null || entity == null || entity.getCurrently() == null){
            return "";
        }
        StringBuilder windText = new StringBuilder();
        // Every unit is rounded to the nearest whole number. For
        // example, 10 mph gives about 16.09 km/h, shown as 16, and about 4.47 m/s, shown as 4.
        int speed = (int) Math.round(entity.getCurrently().getWindSpeed());
        String unit = " " + ctx.getString(R.string.lbl_mph);

        // Only the exact setting values "Kmh" and "Ms" switch units. Any other value keeps miles
        // per hour.
        if (AppSettings.getWindSpeedUnit(ctx).equals("Kmh")) {
            unit = " " + ctx.getString(R.string.lbl_kmh);
            speed = (int) Math.round(WeatherUtils.mphToKmh(entity.getCurrently().getWindSpeed()));
        } else if (AppSettings.getWindSpeedUnit(ctx).equals("Ms")) {
            unit = " " + ctx.getString(R.string.lbl_ms);
            speed = (int) Math.round(WeatherUtils.mphToMs(entity.getCurrently().getWindSpeed()));
        }

       windText.append(speed).append(unit);
        return windText.toString();
    }


    }
