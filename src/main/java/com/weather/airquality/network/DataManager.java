/*
 * Builds the module's two remote services in the constructor and exposes one request method for
 * each. The first is the backend call, whose whole request is Base64-encoded into one query
 * parameter. The second is the BreezoMeter current-conditions call, sent with plain query
 * parameters. Both return the raw ResponseBody as an Observable for the caller to parse. The save
 * methods write parsed entities to the Room database by calling the matching DAO's insert
 * directly.
 */
package com.weather.airquality.network;

import android.content.Context;

import com.weather.airquality.database.AppDatabase;
import com.weather.airquality.helper.PreferencesHelper;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.historic.AQIHistoric;
import com.weather.airquality.network.helper.EncodeHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The module's network requests and its cache writes.
 */
public class DataManager {

    /**
     * BreezoMeter's current conditions at a point.
     */
    interface BzApiService {
        @GET("current-conditions")
        Single<ResponseBody> getCurrentConditions(@QueryMap Map<String, String> params);
    }

    private final Context context;
    private final PreferencesHelper preferencesHelper;
    private final RemoteApiService airVisualService;
    private final BzApiService bzService;

    public DataManager(Context context, PreferencesHelper preferencesHelper) {
        this.context = context;
        this.preferencesHelper = preferencesHelper;
        // A failure while building either Retrofit service is rethrown as an unchecked
        // IllegalStateException, so the constructor either gives a DataManager with both services
        // or throws.
        try {
            airVisualService = RemoteApiService.CreatorAirVisualApi.newRetrofitInstance().create(RemoteApiService.class);
            bzService = RemoteApiService.CreatorBZApi.newRetrofitInstance().create(BzApiService.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The monitor point nearest the place, with its current AQI, forecasts and history, through
     * the backend's api.php: the request rides in the encoded param and the answer comes back
     * encoded (DecryptedPayloadInterceptor decodes it).
     */
    public Observable<ResponseBody> getNearestMonitorPointsV2(GeoPlace place) {
        // The payload is query-string text whose request value is the upstream URL carrying the
        // place's latitude and longitude. It is sent as a single Base64-encoded param value rather
        // than as separate query parameters.
        String payload = "version=1"
                + "&type=11"
                + "&app_id=" + EncodeHelper.getApiKey(context)
                + "&request=" + "http://api.airvisual.com/v2/nearest_station?lat=" + place.getLatitude()
                + "&lon=" + place.getLongitude() + "&key=TOH_KEY";
        Map<String, String> params = new HashMap<>();
        params.put("param", EncodeHelper.encodeBase64(payload));
        // toObservable emits the one response and completes, or passes on the error.
        return airVisualService.getData(params).toObservable();
    }

    /**
     * BreezoMeter's pollutant concentrations at the point.
     */
    public Observable<ResponseBody> getAQIByLatLngBz(double lat, double lng, String locale) {
        Map<String, String> params = new HashMap<>();
        // Coordinates are formatted with Locale.US to four decimals, so a locale that uses a
        // decimal comma still sends a dot. For example, 21.028511 becomes 21.0285.
        params.put("lat", String.format(Locale.US, "%.4f", lat));
        params.put("lon", String.format(Locale.US, "%.4f", lng));
        // The key is read from preferences on each call, so a changed key applies to the next
        // request.
        params.put("key", preferencesHelper.getBzKey());
        params.put("features", "pollutants_concentrations");
        params.put("language", locale);
        return bzService.getCurrentConditions(params).toObservable();
    }

    /**
     * Each save gets the database instance and inserts the entity. Forecast and history rows are
     * keyed by the location key.
     */
    public void saveDetail(AQIDetail detail) {
        AppDatabase.getInstance(context).aqiDetailDao().insert(detail);
    }

    public void saveForeCast(AQIForeCast foreCast) {
        AppDatabase.getInstance(context).aqiForeCastDao().insert(foreCast);
    }

    public void saveHistory(AQIHistoric historic) {
        AppDatabase.getInstance(context).aqiHistoricDao().insert(historic);
    }
}
