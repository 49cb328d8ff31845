package com.weather.airquality;

import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.network.callback.GetDataListener;

/**
 * Receives AQI data for a location; stale cached data may be shown first, before the fresh result.
 */
public interface GetAQIDataListener extends GetDataListener<AqiAllData> {
    default void onPreShowWithCacheData(AqiAllData cachedData) {
    }
}
