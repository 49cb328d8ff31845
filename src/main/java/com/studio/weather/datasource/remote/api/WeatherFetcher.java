package com.studio.weather.datasource.remote.api;

import android.content.Context;

import app.api.DurationLogger;
import app.database.WeatherDataRepository;
import app.weather.location.WeatherDataLoader;

import com.studio.weather.datasource.remote.WeatherFetchListener;

/**
 * Loads the weather of one address through WeatherDataLoader and reports to a WeatherFetchListener.
 */
public class WeatherFetcher {

    private final WeatherDataLoader loader;

    public WeatherFetcher(Context context, final WeatherFetchListener listener, WeatherDataRepository repository) {
        loader = new WeatherDataLoader(context, new DurationLogger() {
            @Override
            public void logDuration(String message, long addressId) {
                if (listener != null) listener.onSuccess(message, addressId);
            }

            @Override
            public void logCount(String message, long addressId) {
                if (listener != null) listener.onFailure(message, addressId);
            }
        }, repository);
    }

    /** With useCache, stored weather that is still fresh is reported without a request. */
    public void fetchWeather(long addressId, double latitude, double longitude, boolean useCache) {
        loader.loadWeather(addressId, latitude, longitude, useCache);
    }
}
