/*
 * Loads the combined air-quality data (current detail, forecast, history) for a saved location,
 * preferring the Room cache and otherwise asking the server for the nearest monitor points.
 * getAQIDetailByLocationId starts the pipeline on the io scheduler: a fresh cache is returned
 * directly, while a stale or forced load first posts any cached copy to the listener as a preview,
 * then saves the query place, parses the response and stores its parts. On the main thread
 * resultConsumer either filters cached data and reports it, or first fetches the extra Bz detail
 * at the station's coordinates. Errors go through handleError, which turns some messages into
 * other throwables.
 */
package com.weather.airquality.v2.helper;

import common.ListUtils;
import common.Logger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import okhttp3.ResponseBody;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.GetAQIDataListener;
import com.smartapps.studio.weather.R;
import com.weather.airquality.database.AppDatabase;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.detail.bz.BzAQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.forecast.ForecastRecord;
import com.weather.airquality.models.aqi.historic.AQIHistoric;
import com.weather.airquality.models.search.Location;
import com.weather.airquality.network.DataManager;
import com.weather.airquality.network.callback.GetDataListener;
import com.weather.airquality.network.helper.BaseHelperData;
import com.weather.airquality.utils.TimeUtils;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;
import retrofit2.HttpException;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.disposables.DisposableHelper;

public class AQIHelperDataV2 extends BaseHelperData<AqiAllData> {
    /**
     * Static, so one list is shared by every instance; parseAqiResponse removes a key once its
     * response parses and clearGettingKey empties the whole list.
     */
    private static final List<String> gettingKeys = new ArrayList<>();
    /**
     * The same listener passed to the base class, kept with its GetAQIDataListener type so the
     * cache-preview callback can be reached.
     */
    private final GetAQIDataListener listener2;
    private final AQIBzHelperData bzHelper;

    public AQIHelperDataV2(Context context, CompositeDisposable compositeDisposable, GetAQIDataListener listener, DataManager dataManager) {
        super(context, compositeDisposable, listener, dataManager);
        listener2 = listener;
        decimalFormat = new DecimalFormat("#.0000");
        // Its listener does nothing because results are consumed from the Observable that
        // getAQIByLatLngBz returns.
        bzHelper = new AQIBzHelperData(context, compositeDisposable, new GetDataListener<BzAQIDetail>() {
            @Override
            public void onGetAirQualitySuccess(BzAQIDetail result) {
            }

            @Override
            public void onGetAirQualityError(Throwable e) {
            }
        }, dataManager);
    }

    /**
     * Drops forecast hours before the current hour in the given zone, copies the first remaining
     * record into the AQI detail, and fills records lacking an AQI value from the detail. Example:
     * at 14:37 in the zone, startTime becomes 14:00; records for 12:00 and 13:00 are skipped, the
     * 14:00 record supplies the detail's AQI, time, temperature, humidity, pressure and wind, and
     * 14:00 onward are kept. Data without a forecast is returned untouched.
     */
    private AqiAllData filterForecast(AqiAllData allData, int zoneID) {
        final Calendar startTime = TimeUtils.getCurrentDateTimeByOffset(zoneID);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);
        if (allData.getAqiForeCast() == null) {
            return allData;
        }
        final List<ForecastRecord> forecastRecords = allData.getAqiForeCast().getForecastRecord();
        ForecastRecord currentItem = null;
        final List<ForecastRecord> filteredForecastRecords = new ArrayList<>();
        final AQIDetail aqiDetail = allData.getAqiDetail();
        for (final ForecastRecord forecastItem : forecastRecords) {
            // Records without a time are skipped, since they cannot be compared with the current
            // hour.
            if (TextUtils.isEmpty(forecastItem.getTime())) {
                continue;
            }
            // Truncated to the hour like startTime, so a record for the current hour compares
            // equal and is kept.
            final Calendar startDay = TimeUtils.fromDateStringToCalendar(forecastItem.getTime());
            startDay.set(Calendar.MINUTE, 0);
            startDay.set(Calendar.SECOND, 0);
            startDay.set(Calendar.MILLISECOND, 0);
            // Filter data
            if (startDay.getTimeInMillis() < startTime.getTimeInMillis()) {
                continue;
            }

            // Cache current item
            if (currentItem == null) {
                currentItem = forecastItem;

                Logger.debug("Opt values from cache for AQI data ");
                // Use aqi data in forecast instead of aqi detail
                aqiDetail.setAqi(currentItem.getAqius());
                aqiDetail.setAqiCN(currentItem.getAqicn());

                aqiDetail.setTime(forecastItem.getTime());
                aqiDetail.setTemp(forecastItem.getTemp());
                aqiDetail.setHumidity(forecastItem.getHumidity());
                aqiDetail.setPressure(forecastItem.getPressure());
                aqiDetail.setmTempMin(forecastItem.getTempMin());
                aqiDetail.setWind(forecastItem.getWind());
                aqiDetail.setmWindDirection(forecastItem.getWindDirection());
            }
            if (forecastItem.isNotHaveAqiValue()) {
                // Records missing an AQI take the detail's value so each kept record has one.
                forecastItem.setAqius(aqiDetail.getReallyAqi());
            }
            filteredForecastRecords.add(forecastItem);
        }
        // Mutates the forecast of the passed object; the same AqiAllData instance is returned.
        allData.getAqiForeCast().setForecastRecord(filteredForecastRecords);

        // Update aqi detail
        if (aqiDetail != null) {
            allData.setAqiDetail(aqiDetail);
        }
        return allData;
    }

    /**
     * An empty body becomes an HTTP 400 HttpException so it follows the same error path as a
     * failed request. Only a JSON object with a data member and status success is accepted; each
     * present part is saved through the DataManager before the data is returned, otherwise an
     * Exception with message request fail is thrown.
     */
    private AqiAllData parseAqiResponse(ResponseBody response, String locationKey) throws Exception {
        String json = response.string();
        if (TextUtils.isEmpty(json)) {
            throw new HttpException(Response.error(HttpURLConnection.HTTP_BAD_REQUEST, ResponseBody.create("", null)));
        }
        JSONObject resultObj = new JSONObject(json);
        // Removed as soon as the body parses as JSON, whether or not the status is success.
        gettingKeys.remove(locationKey); // remove key from loading queue
        if (resultObj.has("data") && TextUtils.equals(resultObj.optString("status", ""), "success")) {
            JSONObject dataObj = resultObj.optJSONObject("data");
            // requireNonNull turns a data member that is not a JSON object into a
            // NullPointerException instead of passing null on.
            AqiAllData data = AqiAllData.createFromV2(Objects.requireNonNull(dataObj), locationKey);
            if (data.getAqiDetail() != null) {
                String debugText = "\nNew AQI data for key: " + locationKey + "\n" +
                        "AQI Index: " + data.getAqiDetail().getAqi();
                Logger.info(debugText);
                dataManager.saveDetail(data.getAqiDetail());
            }
            if (data.getAqiForeCast() != null) {
                dataManager.saveForeCast(data.getAqiForeCast());
            }
            if (data.getAqiHistoric() != null) {
                dataManager.saveHistory(data.getAqiHistoric());
            }
            return data;
        }
        throw new Exception("request fail");
    }

    public void getAQIDetailByLocationId(
            double userLat,
            double userLng,
            final long locationID,
            final long addressId,
            int zoneId,
            boolean forceReload
    ) {
        // The location id is used both as the cache key and as the key stored with the query
        // place.
        final String key = String.valueOf(locationID);
        // loader holds the subscription so the base class can dispose of it; loading runs on io,
        // and results and errors arrive on the main thread.
        loader.add(
                Observable.just(key)
                        .flatMap(s ->
                                loadAqiData(locationID, forceReload, addressId, userLat, userLng, key, s))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> onAqiDataLoaded(addressId, zoneId, data), errorConsumer)
        );
    }


    /**
     * Chooses between cache and network. Cached data that exists, is not expired and is not forced
     * is emitted marked as from cache. Otherwise any cached copy is posted as a preview and the
     * server is asked for the nearest monitor points around the user's coordinates.
     */
    private ObservableSource<AqiAllData> loadAqiData(long locationID, boolean forceReload, final long addressId,
                                        double userLat, double userLng, String key, String s) {

        final Pair<AqiAllData, Boolean> cachedData = getCacheData(locationID);

        if (cachedData.first != null && !cachedData.second && !forceReload) {
            return Observable.just(cachedData.first.setIsFromCache(true).setAddressId(addressId));
        }

        if (cachedData.first != null) {
            // Posted to the main looper because this method runs on the io scheduler.
            new Handler(Looper.getMainLooper()).post(() ->
                    publishCachedDataWithAddress(cachedData, addressId));
        }

        final GeoPlace place = new GeoPlace();
        place.setLatitude(String.valueOf(userLat));
        place.setLongitude(String.valueOf(userLng));
        place.setLocationId(key);

        return fetchNearestPoints(place, key);
    }

    private ObservableSource<AqiAllData> fetchNearestPoints(GeoPlace place, String key) {

        return dataManager.getNearestMonitorPointsV2(place)
                .map(body -> saveAndParseNearest(place, key, body));
    }

    /**
     * Stores the query place under the key before parsing, so the place is saved even if parsing
     * then fails.
     */
    private AqiAllData saveAndParseNearest(GeoPlace place, String key, ResponseBody body) throws Exception {
        place.setLocationId(key);
        AppDatabase.getInstance(context).geoPlaceDao().insert(place);
        return parseAqiResponse(body, key);
    }

    private void publishCachedDataWithAddress(Pair<AqiAllData, Boolean> cachedData, long addressId) {
        notifyPreShowWithCache(cachedData.first.setAddressId(addressId));
    }

    private void onAqiDataLoaded(long addressId, int zoneId, AqiAllData allData) throws Exception {
        resultConsumer.accept(new Pair<>(allData.setAddressId(addressId), zoneId));
    }


    /**
     * Returns the cached data and whether it is expired; with nothing cached the pair is null and
     * true, which loadAqiData treats as a miss.
     */
    public Pair<AqiAllData, Boolean> getCacheData(long locationID) {
        return getCacheData(String.valueOf(locationID));
    }

    public Pair<AqiAllData, Boolean> getCacheData(String locationKey) {
        locationKey = String.valueOf(locationKey);
        // The detail row decides whether anything is cached; historic and forecast rows are loaded
        // only after it is found and may be null.
        AQIDetail aqiDetail = AppDatabase.getInstance(context).aqiDetailDao().loadById(locationKey);
        if (aqiDetail == null) {
            return new Pair<>(null, true);
        }

        AqiAllData data = new AqiAllData(locationKey);
        AQIHistoric aqiHistoric = AppDatabase.getInstance(context).aqiHistoricDao().loadById(locationKey);
        AQIForeCast aqiForeCast = AppDatabase.getInstance(context).aqiForeCastDao().loadById(locationKey);
        data.setAqiDetail(aqiDetail);
        data.setAqiHistoric(aqiHistoric);
        data.setAqiForeCast(aqiForeCast);
        return new Pair<>(data, isDataExpired(aqiDetail));
    }

    /**
     * Expired means more than 900000 ms, or 15 minutes, away from now in either direction.
     * Example: updated at 10:00:00 and checked at 10:16:00 gives 960000 ms, so expired; checked at
     * 10:10:00 gives 600000 ms, still fresh. A null detail counts from time 0 and so is always
     * expired.
     */
    private boolean isDataExpired(AQIDetail aqiDetail) {
        long updatedTime = aqiDetail != null ? aqiDetail.updatedTime : 0;
        // cached data is valid for 15 minutes
        StringBuilder debugInfo = new StringBuilder()
                .append("\nStation name: ").append(aqiDetail != null ? aqiDetail.getName() : "aqiDetail == null")
                .append("\nAqiDetail Id: ").append(aqiDetail != null ? aqiDetail.getId() : "aqiDetail == null")
                .append("\nData Updated Time: ").append(ListUtils.format(updatedTime, "yyyy/MM/dd HH:mm:ss.SSS"))
                .append("\nExpired: ").append(ListUtils.format(updatedTime + 900000L, "yyyy/MM/dd HH:mm:ss.SSS"));
        Logger.info(debugInfo.toString());
        // abs also treats a timestamp more than 15 minutes ahead of the device clock as expired.
        return Math.abs(System.currentTimeMillis() - updatedTime) > 900000L;
    }

    /**
     * Runs on the main thread with the data and the zone id. Cached data is only filtered and
     * reported. Fresh data triggers a second request for the Bz detail at the station's
     * coordinates with locale en, and the listener hears nothing until that request emits or
     * fails.
     */
    private final Consumer<Pair<AqiAllData, Integer>> resultConsumer = new Consumer<Pair<AqiAllData, Integer>>() {
        @Override
        public void accept(Pair<AqiAllData, Integer> aqiAllDataIntegerPair) {
            if (aqiAllDataIntegerPair.first.isFromCache()) {
                AqiAllData allData = filterForecast(aqiAllDataIntegerPair.first, aqiAllDataIntegerPair.second);
                AQIHelperDataV2.this.notifySuccess(allData);
                return;
            }
            // call new API get aqi
            final Location location = aqiAllDataIntegerPair.first.getAqiDetail().getLocation().getLocation();
            bzHelper.getAQIByLatLngBz(location.lat, location.lng, "en")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BzAQIDetail>() {
                        Disposable d;

                        @Override
                        public void onSubscribe(Disposable d) {
                            this.d = d;
                        }

                        @Override
                        public void onNext(BzAQIDetail bzAQIDetail) {
                            // Checks the stored Disposable so nothing is delivered once this
                            // subscription is disposed.
                            if (DisposableHelper.isDisposed(d)) return;
                            aqiAllDataIntegerPair.first.setAqiBzDetail(bzAQIDetail);
                            notifySuccess(filterForecast(aqiAllDataIntegerPair.first, aqiAllDataIntegerPair.second));
                            if (bzAQIDetail != null) {
                                // Saves the detail again on the io scheduler without waiting; the
                                // result is ignored.
                                Single.fromCallable(() -> {
                                            AirQualityModules.getInstance().getDataManager()
                                                    .saveDetail(aqiAllDataIntegerPair.first.getAqiDetail());
                                            return Boolean.TRUE;
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .subscribe();
                            } else {
                                notifyError(new Throwable("Unable get location data"));
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (DisposableHelper.isDisposed(d)) return;
                            // A failed Bz request still reports the server data, without the Bz
                            // detail and without forecast filtering.
                            AQIHelperDataV2.this.notifySuccess(aqiAllDataIntegerPair.first);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    };

    private final DecimalFormat decimalFormat;

    public static void clearGettingKey() {
        gettingKeys.clear();
    }

    /**
     * Each notify method skips the callback when no listener was supplied.
     */
    private void notifyPreShowWithCache(AqiAllData cachedData) {
        if (listener2 != null) {
            listener2.onPreShowWithCacheData(cachedData);
        }
    }

    private void notifyError(Throwable e) {
        if (listener2 != null) {
            listener2.onGetAirQualityError(e);
        }
    }

    private void notifySuccess(AqiAllData allData) {
        if (listener2 != null) {
            listener2.onGetAirQualitySuccess(allData);
        }
    }

    private final Consumer<Throwable> errorConsumer = this::handleError;

    /**
     * Logs every error, then maps known messages: a connection failure becomes a Throwable with
     * the localized can-not-connect text, empty_data becomes an HTTP 400 HttpException, and
     * anything else is passed on unchanged. If building the replacement throws, that exception is
     * reported instead.
     */
    private void handleError(Throwable e) {
        Logger.error(e);
        if (listener2 == null) return;
        try {
            Throwable throwable = null;
            String msg = e.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains("Failed to connect to")) {
                    throwable = new Throwable(context.getString(R.string.error_can_not_connect));
                } else if (msg.contains("empty_data")) {
                    throwable = new HttpException(Response.error(HttpURLConnection.HTTP_BAD_REQUEST, ResponseBody.create("", null)));
                }
            }

            if (throwable == null) {
                throwable = e;
            }
            notifyError(throwable);
        } catch (Exception exception) {
            notifyError(exception);
        }
    }
}
