/*
 * Translates between three naming schemes for radar layers: the short ids the radar page uses, the
 * LayerType enum names the app passes around as strings, and user-facing labels and unit strings.
 * createLayers turns a page-reported id list into RadarLayer items, while layerId, layerLabel and
 * metricUnit map a LayerType name back for scripts or display. buildMetricQuery and changeMetric
 * read the unit choices stored in AppSettings; the first yields a URL query fragment and the
 * second injects a JavaScript call into a WebView. setMapView recentres the page's map through the
 * same script-injection path.
 */
package app.radar.layers;

import common.ListUtils;
import common.Logger;

import app.settings2.AppSettings;

import android.content.Context;
import android.webkit.WebView;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.RadarLayer;

import java.util.ArrayList;
import java.util.List;

public class RadarLayerUtils
{
    /**
     * Page-side layer ids, listed in the same order as the LayerType constants, so index i pairs
     * with LayerType ordinal i (for example index 4 is "rh" and HUMIDITY). These are the same
     * strings that createLayers looks for and that layerId returns.
     */
    public static String LAYER_IDS[] = new String[]{
            "wind",
            "rain",
            "temp",
            "clouds",
            "rh",
            "pressure",
            "waves",
            "currents"};

    /**
     * Every method here takes a layer type as the toString() of one of these constants, for
     * example "RAIN_SNOW", rather than as the enum itself.
     */
    public enum LayerType
    {
        WIND,
        RAIN_SNOW,
        TEMPERATURE,
        CLOUDS,
        HUMIDITY,
        PRESSURE,
        WAVES,
        CURRENTS
    }

    // Builds the query parameter that selects the unit shown for the given layer.
    public static String buildMetricQuery(Context context, String layerType)
    {
        // With a null context or layer type no settings can be read, so the method returns an
        // empty string instead of a fragment.
        if (context != null && layerType != null)
        {
            // The fragment always starts with "&" so it can be appended to a URL that already has
            // a query string. HUMIDITY matches no branch below, so it yields just "&".
            StringBuilder stringBuilder = new StringBuilder("&");

            if (layerType.equalsIgnoreCase(LayerType.TEMPERATURE.toString()))
            {
                stringBuilder.append("metric=");

                if (AppSettings.isFahrenheit(context))
                {
                    stringBuilder.append("F");
                }
                else
                {
                    stringBuilder.append("C");
                }
            }

            // WIND and CURRENTS share one parameter name and one unit rule, and CURRENTS has no
            // separate setting of its own.
            if (layerType.equalsIgnoreCase(LayerType.WIND.toString())
                    || layerType.equalsIgnoreCase(LayerType.CURRENTS.toString()))
            {
                stringBuilder.append("metricWind=");

                // Example: a stored wind unit of "Ms" (any case) gives "&metricWind=ms"; any value
                // other than Mph or Ms falls back to kmh.
                if (AppSettings.getWindSpeedUnit(context).equalsIgnoreCase("Mph"))
                {
                    stringBuilder.append("mph");
                }
                else if (AppSettings.getWindSpeedUnit(context).equalsIgnoreCase("Ms"))
                {
                    stringBuilder.append("ms");
                }
                else
                {
                    stringBuilder.append("kmh");
                }
            }

            if (layerType.equalsIgnoreCase(LayerType.PRESSURE.toString()))
            {
                stringBuilder.append("metricPressure=");

                if (AppSettings.getPressureUnit(context).equalsIgnoreCase("inHg"))
                {
                    stringBuilder.append("inHg");
                }
                else if (AppSettings.getPressureUnit(context).equalsIgnoreCase("mmHg"))
                {
                    stringBuilder.append("mmHg");
                }
                else if (AppSettings.getPressureUnit(context).equalsIgnoreCase("mBar"))
                {
                    stringBuilder.append("mBar");
                }
                else
                {
                    stringBuilder.append("hPa");
                }
            }

            if (layerType.equalsIgnoreCase(LayerType.CLOUDS.toString()))
            {
                stringBuilder.append("metricClouds=");

                // The clouds unit is chosen from the wind-speed setting, not from the
                // precipitation setting: Mph selects "in" and anything else selects "mm".
                if (AppSettings.getWindSpeedUnit(context).equalsIgnoreCase("Mph"))
                {
                    stringBuilder.append("in");
                }
                else
                {
                    stringBuilder.append("mm");
                }
            }

            if (layerType.equalsIgnoreCase(LayerType.RAIN_SNOW.toString()))
            {
                stringBuilder.append("metricRain=");

                if (AppSettings.getPrecipitationUnit(context).equalsIgnoreCase("in"))
                {
                    stringBuilder.append("in");
                }
                else
                {
                    stringBuilder.append("mm");
                }
            }

            // The waves unit also follows the wind-speed setting: Mph gives feet, anything else
            // gives metres.
            if (layerType.equalsIgnoreCase(LayerType.WAVES.toString()))
            {
                stringBuilder.append("metricWaves=");

                if (AppSettings.getWindSpeedUnit(context).equalsIgnoreCase("Mph"))
                {
                    stringBuilder.append("ft");
                }
                else
                {
                    stringBuilder.append("m");
                }
            }

            // Each layer type matches at most one branch, so the result holds a single parameter,
            // for example "&metric=F" for TEMPERATURE with Fahrenheit enabled.
            return stringBuilder.toString().trim();
        }
        return "";
    }

    /**
     * Changes the unit of an overlay that is already shown, with no reload, by running a script in
     * the page. The unit text comes from metricUnit and the overlay name comes from layerId.
     */
    public static void changeMetric(Context context, WebView webView, String layerType)
    {
        String metric = metricUnit(context, layerType);

        // metricUnit returns a non-empty string for every layer type, so in practice only a null
        // webView skips the call.
        if (!metric.isEmpty() && webView != null)
        {
            StringBuilder stringBuilder = new StringBuilder();
            // Example: TEMPERATURE with Celsius builds W.overlays.temp.setMetric('°C'), which is
            // then passed to loadUrl with a "javascript:" prefix.
            stringBuilder.append("W.overlays." + layerId(layerType)+ ".setMetric('");
            stringBuilder.append(metric);
            stringBuilder.append("')");

            webView.loadUrl("javascript:" + stringBuilder.toString());

            Logger.debug("changeMetric:\n" + stringBuilder.toString());
        }
    }

    /**
     * Returns the unit text that the page's setMetric expects; it differs from buildMetricQuery's
     * codes (for example "km/h" here against "kmh" there). layerType must not be null because it
     * is dereferenced straight away.
     */
    public static String metricUnit(Context context, String layerType)
    {
        if (layerType.equalsIgnoreCase(LayerType.TEMPERATURE.toString()))
        {
            if (AppSettings.isFahrenheit(context))
            {
                return "°F";
            }
            else
            {
                return "°C";
            }
        }

        if (layerType.equalsIgnoreCase(LayerType.WIND.toString()))
        {
            // Only Mph is recognised here; the Ms setting that buildMetricQuery handles falls
            // through to "km/h".
            if (AppSettings.getWindSpeedUnit(context).equalsIgnoreCase("Mph"))
            {
                return "mph";
            }
            else
            {
                return "km/h";
            }
        }

        if (layerType.equalsIgnoreCase(LayerType.PRESSURE.toString()))
        {
            if (AppSettings.getPressureUnit(context).equalsIgnoreCase("inHg"))
            {
                return "inHg";
            }
            else if (AppSettings.getPressureUnit(context).equalsIgnoreCase("mmHg"))
            {
                return "mmHg";
            }
            else if (AppSettings.getPressureUnit(context).equalsIgnoreCase("mBar"))
            {
                return "mBar";
            }
            else
            {
                return "hPa";
            }
        }

        if (layerType.equalsIgnoreCase(LayerType.CLOUDS.toString()))
        {
            if (AppSettings.getWindSpeedUnit(context).equalsIgnoreCase("Mph"))
            {
                return "in";
            }
            else
            {
                return "mm";
            }
        }

        if (layerType.equalsIgnoreCase(LayerType.WAVES.toString()))
        {
            if (AppSettings.getWindSpeedUnit(context).equalsIgnoreCase("Mph"))
            {
                return "ft";
            }
            else
            {
                return "m";
            }
        }

        // RAIN_SNOW, HUMIDITY, CURRENTS and any unknown type all reach this default and get "hPa".
        return "hPa";
    }

    /**
     * Builds one RadarLayer per known id in the input list, using a localized label and the same
     * image for both drawable arguments. The output always follows the fixed wind, rain, temp,
     * clouds, rh, pressure, waves, currents order, whatever the input order is.
     */
    public static List<RadarLayer> createLayers(Context context, List<String> list)
    {
        // Empty input gives a new empty list, so callers never receive null.
        if (ListUtils.isEmpty(list))
        {
            return new ArrayList<>();
        }

        List<RadarLayer> layers = new ArrayList<>();

        // Each id is tested with contains, so ids repeated in the input still produce one entry
        // and ids not in LAYER_IDS are ignored. Example: ["temp","wind","foo"] gives WIND then
        // TEMPERATURE.
        if (list.contains("wind"))
        {
            layers.add(new RadarLayer(context.getString(R.string.lbl_wind),
                    LayerType.WIND.toString(),
                    R.drawable.radar_wind,
                    R.drawable.radar_wind));
        }
        if (list.contains("rain"))
        {
            layers.add(new RadarLayer(context.getString(R.string.lbl_rain_snow),
                    LayerType.RAIN_SNOW.toString(),
                    R.drawable.radar_rain,
                    R.drawable.radar_rain));
        }
        if (list.contains("temp"))
        {
            layers.add(new RadarLayer(context.getString(R.string.lbl_temperature),
                    LayerType.TEMPERATURE.toString(),
                    R.drawable.radar_temp,
                    R.drawable.radar_temp));
        }
        if (list.contains("clouds"))
        {
            layers.add(new RadarLayer(context.getString(R.string.lbl_clouds),
                    LayerType.CLOUDS.toString(),
                    R.drawable.forecast,
                    R.drawable.forecast));
        }
        if (list.contains("rh"))
        {
            layers.add(new RadarLayer(context.getString(R.string.lbl_humidity),
                    LayerType.HUMIDITY.toString(),
                    R.drawable.radar_humidity,
                    R.drawable.radar_humidity));
        }
        if (list.contains("pressure"))
        {
            layers.add(new RadarLayer(context.getString(R.string.lbl_pressure),
                    LayerType.PRESSURE.toString(),
                    R.drawable.radar_pressure,
                    R.drawable.radar_pressure));
        }
        if (list.contains("waves"))
        {
            layers.add(new RadarLayer(context.getString(R.string.lbl_waves),
                    LayerType.WAVES.toString(),
                    R.drawable.radar_sea_waves,
                    R.drawable.radar_sea_waves));
        }
        if (list.contains("currents"))
        {
            layers.add(new RadarLayer(context.getString(R.string.lbl_currents),
                    LayerType.CURRENTS.toString(),
                    R.drawable.radar_currents,
                    R.drawable.radar_currents));
        }

        return layers;
    }

    /**
     * Inverse of the mapping in createLayers: turns a LayerType name into the page id used in
     * scripts. WIND is compared with equals, while the other types ignore case.
     */
    public static String layerId(String layerType)
    {
        if (layerType.equals(LayerType.WIND.toString()))
        {
            return "wind";
        }
        if (layerType.equalsIgnoreCase(LayerType.RAIN_SNOW.toString()))
        {
            return "rain";
        }
        if (layerType.equalsIgnoreCase(LayerType.TEMPERATURE.toString()))
        {
            return "temp";
        }
        if (layerType.equalsIgnoreCase(LayerType.CLOUDS.toString()))
        {
            return "clouds";
        }
        if (layerType.equalsIgnoreCase(LayerType.HUMIDITY.toString()))
        {
            return "rh";
        }
        if (layerType.equalsIgnoreCase(LayerType.PRESSURE.toString()))
        {
            return "pressure";
        }
        if (layerType.equalsIgnoreCase(LayerType.WAVES.toString()))
        {
            return "waves";
        }
        if (layerType.equalsIgnoreCase(LayerType.CURRENTS.toString()))
        {
            return "currents";
        }
        // Unrecognised types map to "wind", so a script built from the result always names some
        // overlay.
        return "wind";
    }

    /**
     * Same matching as layerId, but it returns the localized label string; context must be
     * non-null whenever a type matches.
     */
    public static String layerLabel(Context context, String layerType)
    {
        if (layerType.equals(LayerType.WIND.toString()))
        {
            return context.getString(R.string.lbl_wind);
        }
        if (layerType.equalsIgnoreCase(LayerType.RAIN_SNOW.toString()))
        {
            return context.getString(R.string.lbl_rain_snow);
        }
        if (layerType.equalsIgnoreCase(LayerType.TEMPERATURE.toString()))
        {
            return context.getString(R.string.lbl_temperature);
        }
        if (layerType.equalsIgnoreCase(LayerType.CLOUDS.toString()))
        {
            return context.getString(R.string.lbl_clouds);
        }
        if (layerType.equalsIgnoreCase(LayerType.HUMIDITY.toString()))
        {
            return context.getString(R.string.lbl_humidity);
        }
        if (layerType.equalsIgnoreCase(LayerType.PRESSURE.toString()))
        {
            return context.getString(R.string.lbl_pressure);
        }
        if (layerType.equalsIgnoreCase(LayerType.WAVES.toString()))
        {
            return context.getString(R.string.lbl_waves);
        }
        if (layerType.equalsIgnoreCase(LayerType.CURRENTS.toString()))
        {
            return context.getString(R.string.lbl_currents);
        }
        // An unknown type gives an empty label instead of a default layer's name.
        return "";
    }

    /**
     * Recentres the page map on the given coordinates by running a script through loadUrl; the
     * zoom is not part of the call.
     */
    public static void setMapView(WebView webView, double latitude, double longitude)
    {
        try
        {
            StringBuilder builder = new StringBuilder();
            builder.append("javascript:");
            // The doubles are concatenated with Java's default formatting, for example 21.0 and
            // 105.8 give W.maps.setView([21.0,105.8]).
            builder.append("W.maps.setView([" + latitude + "," + longitude + "])");

            webView.loadUrl(builder.toString());
        }
        catch (Exception e)
        {
            // Any exception, such as a NullPointerException from a null webView, is printed and
            // swallowed, so callers never see a failure.
            e.printStackTrace();
        }
    }
}
