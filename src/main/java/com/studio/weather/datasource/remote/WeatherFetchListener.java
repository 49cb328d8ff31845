package com.studio.weather.datasource.remote;

/**
 * Told when the weather of an address has been fetched, or could not be.
 */
public interface WeatherFetchListener {
    void onSuccess(String message, long addressId);

    void onFailure(String message, long addressId);
}
