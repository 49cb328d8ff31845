package com.weather.airquality.network.callback;

/**
 * Receives the result of one air-quality request.
 */
public interface GetDataListener<T> {
    void onGetAirQualitySuccess(T result);

    void onGetAirQualityError(Throwable e);
}
