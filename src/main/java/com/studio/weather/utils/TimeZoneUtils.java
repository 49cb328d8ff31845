package com.studio.weather.utils;

import com.studio.weather.data.models.weather.WeatherEntity;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The time zone of a forecast location, from the UTC offset stored with its weather.
 */
public class TimeZoneUtils {

    public static TimeZone getTimeZone(WeatherEntity weatherEntity) {
        return new SimpleTimeZone(weatherEntity.getOffsetMillis(), "UTC");
    }
}
