/*
 * isEmpty treats null the same as an empty list. getPrecipTypeName passes its arguments on
 * unchanged.
 */
package com.studio.weather.utils;

import android.content.Context;

import java.util.List;

/**
 * The older services' weather helpers, answered by app.util.WeatherUtils.
 */
public class WeatherUtils {

    /**
     * Returns true for both null and an empty list.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String getPrecipTypeName(Context context, String precipType) {
        return app.util.WeatherUtils.getPrecipTypeLabel(context, precipType);
    }
}
