package app.weather.location;

import common.ListUtils;
import common.Logger;
import common.PreferenceStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import app.api.DurationLogger;
import app.api.RequestHelper;
import app.api.WeatherUrlBuilder;
import app.database.WeatherDataRepository;
import app.settings2.AppSettings;
import app.util.JsonUtils;

import core.AppContainer;

import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;

import core.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import notifications.LanguageManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads weather data for an address. Cached data is used while it is fresh; otherwise the
 * data is requested from the network, stored in the {@link WeatherDataRepository} and the
 * result is reported through {@link DurationLogger}.
 */
public class WeatherDataLoader {
    /**
     * Number of request attempts made so far. A failed request is retried while fewer than two
     * attempts have been made; after that {@code retryCount} is reset and the callback is notified.
     */
    private int retryCount;

    /**
     * Null only if the container or the caller supplied none. loadWeather and persistAndNotify
     * check for null; getForecast30Days requires a non-null repository.
     */
    private final WeatherDataRepository localStore;
    /**
     * Optional. When it is unset, write subscriptions are not tracked and cannot be disposed by
     * the owner.
     */
    private CompositeDisposable disposables;
    private final DurationLogger callback;

    private final Context context;

    public WeatherDataLoader(Context context, DurationLogger callback) {
        this.retryCount = 0;
        // Settings and preferences are read through this language-localized context, not the one
        // passed in.
        this.context = LanguageManager.getLocalizedContext(context);
        this.localStore = AppContainer.getInstance().getRepository();
        this.callback = callback;
    }

    /**
     * Uses the given repository instead of the container's. With a null repository, loadWeather
     * reports logDuration without fetching.
     */
    public WeatherDataLoader(Context context, DurationLogger callback,
                             WeatherDataRepository localStore) {
        this.retryCount = 0;
        this.context = LanguageManager.getLocalizedContext(context);
        this.localStore = localStore;
        this.callback = callback;
    }

    /**
     * Fetches the full current-conditions weather summary from the API.
     * The request is tagged {@code "GET_WEATHER_DATA" + addressId}.
     *
     * @param addressId id of the target address
     * @param lat       latitude
     * @param lng       longitude
     */
    private void fetchWeatherData (long addressId, double lat, double lng) {
        // One counter is shared by all three request kinds on this instance, so overlapping
        // requests count against the same limit of two.
        retryCount++;
        String language = AppSettings.getWeatherLanguage(context);
        String url = WeatherUrlBuilder.buildForecastSummaryUrl(lat, lng,language);
        // The tag includes addressId, so requests for different addresses get distinct tags.
        new RequestHelper().enqueueCachedRequest(url, "GET_WEATHER_DATA" + addressId, false,
                r -> onWeatherResponse(addressId, lat, lng, language, r));
    }

    /**
     * Returns {@code true} when {@code lastUpdated} is less than 15 minutes ago,
     * indicating the cached data can be used without triggering a refresh.
     *
     * @param lastUpdated epoch-millisecond timestamp taken from the cache entity
     * @return {@code true} if the cached data is still fresh; {@code false} otherwise
     */
    private boolean isFresh(long lastUpdated) {
        // 15 * 60 * 1000 = 900000 ms. Because of abs(), a timestamp up to 15 minutes in the future
        // also counts as fresh.
        final int REQUEST_INTERVAL = 15 * 60 * 1000; // 15 min
        long now = System.currentTimeMillis();
        return Math.abs(now - lastUpdated) < REQUEST_INTERVAL;
    }

    /**
     * Returns {@code true} if the given location is the same as the last location saved after
     * storing weather data.
     *
     * @param location The location to compare.
     * @return {@code true} if the location matches the last saved location; {@code false} otherwise.
     */
    private boolean isSameLocationAsLast(Location location) {
        // The key and the "%s_%s" format must match saveLastRequestLocation. %s on a double uses
        // Double.toString, so the text does not depend on locale, and coordinates match only as
        // exact text, e.g. "48.8566_2.3522".
        String KEY_LAST_REQUEST_WEATHER_DATA_LOCATION = "LAST_REQUEST_WEATHER_DATA_LOCATION";
        // Retrieve the last location used, stored as a string in "latitude_longitude" format.
        String lastLocationStr = PreferenceStore.getString(context, KEY_LAST_REQUEST_WEATHER_DATA_LOCATION, "");
        // Format current location for comparison.
        String latLngStr = String.format("%s_%s", location.getLatitude(), location.getLongitude());
        // Use TextUtils.equals for null-safe string comparison.
        return TextUtils.equals(lastLocationStr, latLngStr);
    }
    /**
     * Handles the response from the current-conditions API call.
     * On failure, retries while fewer than two attempts were made, then notifies the callback.
     * On success, parses the JSON and persists the entity via {@link #persistAndNotify}.
     *
     * @param addressId id of the address; used as key for all storage operations
     * @param lat       latitude; forwarded to {@link #fetchWeatherData} on retry
     * @param lng       longitude; forwarded to {@link #fetchWeatherData} on retry
     * @param r         the raw result — {@code String} body on success, {@link Exception} on error
     */
    private void onWeatherResponse(long addressId, double lat, double lng,
                                                                String currentLang, Object r) {
        if (r instanceof Exception) {
            // The first attempt leaves retryCount at 1, so one retry is made. A second failure
            // resets the counter and reports logCount, giving at most two requests per call.
            if (retryCount < 2) {
                fetchWeatherData (addressId, lat, lng);
            } else {
                retryCount = 0;
                if (callback != null) {
                    callback.logCount("", addressId);
                }
            }

        } else {
            boolean success = false;
            WeatherEntity weatherEntity = null;
            // A null body becomes the text "null" and is still parsed.
            String jsonToString = String.valueOf(r);
            try {
                if (!jsonToString.isEmpty()) {
                    weatherEntity = JsonUtils.fromJson(jsonToString, WeatherEntity.class);
                    if (weatherEntity != null) {
                        success = true;
                        // Records the language that was requested, not one read from the body.
                        // shouldRefresh and getForecast30Days compare against this value.
                        weatherEntity.setLanguage(currentLang);
                        // The local save time, not a server time, is what isFresh compares later.
                        weatherEntity.setUpdated(System.currentTimeMillis());
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
                success = false;
            }

            // An empty body, a null parse result or a parse exception is retried the same way as a
            // transport error.
            if (!success) {
                if (retryCount < 2) {
                    fetchWeatherData (addressId, lat, lng);
                } else {
                    retryCount = 0;
                    if (callback != null) {
                        callback.logCount("", addressId);
                    }
                }
            } else {
                // Reset before persisting, so the next request starts counting from zero.
                retryCount = 0;
                persistAndNotify(addressId, weatherEntity);
            }
        }
    }

    /**
     * Handles the response from the 30-day daily forecast API call.
     * Sets {@code data30Days = true} on the entity to distinguish it from the
     * current-conditions entity, then delegates to {@link #persistAndNotify}.
     * On failure, retries while fewer than two attempts were made, then notifies the callback.
     *
     * @param addressId id of the address; used as key for storage operations
     * @param lat       latitude; forwarded to {@link #getForecast30Days} on retry
     * @param lng       longitude; forwarded to {@link #getForecast30Days} on retry
     * @param r         the raw result — {@code String} body on success, {@link Exception} on error
     */
    private void onForecast30DaysResponse(long addressId, double lat, double lng,
                                                String currentLang, Object r) {
        if (r instanceof Exception) {
            if (retryCount < 2) {
                // The retry goes back through getForecast30Days, which checks the cache again
                // before it requests anything.
                getForecast30Days(addressId, lat, lng);
            } else {
                retryCount = 0;
                if (callback != null) {
                    callback.logCount("", addressId);
                }
            }

        } else {
            boolean success = false;
            WeatherEntity weatherEntity = null;
            String jsonToString = String.valueOf(r);
            try {
                if (!jsonToString.isEmpty()) {
                    weatherEntity = JsonUtils.fromJson(jsonToString, WeatherEntity.class);
                    if (weatherEntity != null) {
                        success = true;
                        weatherEntity.setLanguage(currentLang);
                        weatherEntity.setUpdated(System.currentTimeMillis());
                        // This flag sends the entity to saveDaily30DaysWeather.
                        weatherEntity.setIsData30Days(true);
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
                success = false;
            }

            if (!success) {
                if (retryCount < 2) {
                    getForecast30Days(addressId, lat, lng);
                } else {
                    retryCount = 0;
                    if (callback != null) {
                        callback.logCount("", addressId);
                    }
                }
            } else {
                retryCount = 0;
                persistAndNotify(addressId, weatherEntity);
            }
        }
    }

    /**
     * Handles the response from the hourly-forecast-at-a-specific-time API call.
     * Sets the hourly-by-time flag and timestamp on the entity to distinguish it from
     * current-conditions and 30-day entities, then delegates to {@link #persistAndNotify}.
     * On failure, retries while fewer than two attempts were made, then notifies the callback.
     *
     * @param addressId id of the address; used as key for storage operations
     * @param lat       latitude; forwarded to {@link #getHourlyDataByTime} on retry
     * @param lng       longitude; forwarded to {@link #getHourlyDataByTime} on retry
     * @param timeParam timestamp of the target time; forwarded to {@link #getHourlyDataByTime} on retry
     * @param r         the raw result — {@code String} body on success, {@link Exception} on error
     */
    private void onHourlyByTimeResponse(long addressId, double lat, double lng, long timeParam,
                                                           String currentLang, Object r) {
        if (r instanceof Exception) {
            if (retryCount < 2) {
                // The retry calls getHourlyDataByTime directly. That path has no cache check.
                getHourlyDataByTime(addressId, lat, lng, timeParam);
            } else {
                retryCount = 0;
                if (callback != null) {
                    callback.logCount("", addressId);
                }
            }

        } else {
            boolean success = false;
            WeatherEntity weatherEntity = null;
            String jsonToString = String.valueOf(r);
            Logger.info("getHourlyDataByTime: \n" + jsonToString);
            try {
                if (!jsonToString.isEmpty()) {
                    weatherEntity = JsonUtils.fromJson(jsonToString, WeatherEntity.class);
                    if (weatherEntity != null) {
                        success = true;
                        weatherEntity.setLanguage(currentLang);
                        weatherEntity.setUpdated(System.currentTimeMillis());
                        weatherEntity.setIsHourlyByTime(true);
                        // Stores the requested time, so the saved entity can be matched to the
                        // time it was fetched for.
                        weatherEntity.setTimeHourlyByTime(timeParam);
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
                success = false;
            }

            if (!success) {
                if (retryCount < 2) {
                    getHourlyDataByTime(addressId, lat, lng, timeParam);
                } else {
                    retryCount = 0;
                    if (callback != null) {
                        callback.logCount("", addressId);
                    }
                }
            } else {
                retryCount = 0;
                persistAndNotify(addressId, weatherEntity);
            }
        }
    }

    /**
     * Writes {@code weatherEntity} via the {@link WeatherDataRepository} method that matches
     * its data-type flags, saves the address location as the last request location, then emits
     * a {@code true} value through {@code emitter} and completes the observable chain.
     *
     * <p>Called on an I/O thread by the {@link Observable#create} block inside
     * {@link #persistAndNotify}.</p>
     *
     * @param weatherEntity   the parsed entity to persist
     * @param addressId  id used to identify the record
     * @param emitter    the {@link ObservableEmitter} that drives the downstream callbacks
     */
    private void saveWeatherEntity(WeatherEntity weatherEntity, long addressId,
                                                                   ObservableEmitter<Boolean> emitter) {

        // The hourly flag is tested before the 30-day flag, so it wins if both are set. An entity
        // with neither flag is saved as current conditions.
        if (weatherEntity.getIsHourlyByTime()) {
            localStore.saveHourlyByTimeWeather(addressId, weatherEntity);

        } else if (weatherEntity.getIsData30Days()) {
            localStore.saveDaily30DaysWeather(addressId, weatherEntity);

        } else {
            localStore.saveAddressWeather(addressId, weatherEntity);
        }

        // The last request location comes from the stored address, not from the request
        // coordinates. If no address is stored, nothing is saved.
        Address address = localStore.getAddress(addressId);
        if (address != null) {
            saveLastRequestLocation(address.getLatitude(), address.getLongitude());
        }

        // Exactly one true is emitted. If an earlier line throws, this is skipped and onSaveError
        // runs instead.
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Called on the main thread after the write completes successfully.
     * Notifies {@link DurationLogger#logDuration}.
     *
     * @param addressId id passed through from {@link #persistAndNotify}
     * @param result    the emitted {@code true} (unused; exists to match the subscriber signature)
     */
    private void onSaveSuccess(long addressId, Boolean result) {
        // A cache hit, a missing address and a successful write are all reported through
        // logDuration.
        if(callback  != null){
            callback.logDuration("", addressId);
        }
    }

    /**
     * Called on the main thread when the reactive write chain throws an exception.
     * Logs the error message and notifies {@link DurationLogger#logCount} so the caller can handle the failure.
     *
     * @param addressId id passed through from {@link #persistAndNotify}
     * @param error     the {@link Throwable} thrown by the {@link Observable#create} block
     */
    private void onSaveError(long addressId, Throwable error) {
        // A write failure is reported through logCount, the same callback used when network
        // retries run out.
        Logger.info(error.getMessage());
        if(callback  != null){
            callback.logCount("", addressId);
        }
    }

    /**
     * Determines whether the cached address should be refreshed from the network.
     * Checks two conditions in order:
     * <ol>
     *   <li><b>Language mismatch:</b> The cached data was fetched in a different language
     *       than the currently selected language in {@link AppSettings}.</li>
     *   <li><b>Significant move:</b> The distance between the address location and the
     *       location of the cached weather data is 5 km or more AND the address location is
     *       different from the last saved request location.</li>
     * </ol>
     *
     * @param address The address entity from the local database. May be null.
     * @param weatherEntity The weather entity containing cached data. May be null.
     * @return {@code true} if a refresh is needed, {@code false} otherwise.
     */
    public boolean shouldRefresh(Address address, WeatherEntity weatherEntity) {
        // 1. Language Check: Refresh if the cached data's language does not match the app's current language.
        if (weatherEntity != null && !String.valueOf(weatherEntity.getLanguage()).equals(AppSettings.getWeatherLanguage(context))) {
            // String.valueOf turns a null cached language into "null", so a missing language
            // forces a refresh here. getForecast30Days ignores an empty language instead.
            Logger.info("\n---\nMust refresh weather data when language has been changed.\n---");
            return true;
        }

        // 2. Location Check: Fetch new data if the address is far from the cached weather data.
        if (address != null && weatherEntity != null) {
            // 'cachedLocation' is the location of the address.
            Location cachedLocation = new Location("");
            cachedLocation.setLatitude(address.getLatitude());
            cachedLocation.setLongitude(address.getLongitude());

            // 'currentLocation' is the location the cached weather data belongs to.
            Location currentLocation = new Location("");
            currentLocation.setLatitude(weatherEntity.getLatitude());
            currentLocation.setLongitude(weatherEntity.getLongitude());

            // Calculate the distance between the two locations.
            float distanceToCachedLocation = cachedLocation.distanceTo(currentLocation);

            // Determine if the distance is significant (5 km or more).
            boolean isFarAway = isFarAway(cachedLocation, currentLocation);

            // Check if the address location is the one saved after the last data fetch.
            boolean isSameAsLast = isSameLocationAsLast(cachedLocation);

            // Refresh if it's far AND the address location is not the last saved one.
            if (isFarAway && !isSameAsLast) {
                // Refreshes only if the move is at least 5000 m and the address differs from the
                // last saved location. An address equal to the last saved location never refreshes
                // here, however far it is.
                Logger.info("\n---\nMust refresh weather data when distanceTo > 5km : " + distanceToCachedLocation + "\n---");
                return true;
            }
        }

        // If no conditions for refresh are met, return false.
        return false;
    }
    /**
     * Determines if the distance between two locations is at or over the 5km threshold.
     *
     * @param loc1 The first location.
     * @param loc2 The second location.
     * @return true if the distance is 5km or more.
     */
    public static boolean isFarAway(Location loc1, Location loc2) {
        final int MIN_DISTANCE_METERS = 5000;
        // distanceTo returns metres. Because the test is >=, exactly 5000 m counts as far.
        return loc1.distanceTo(loc2) >= MIN_DISTANCE_METERS;
    }
    /**
     * Saves the given location coordinates as the last location for which weather data was stored.
     */
    private void saveLastRequestLocation(double latitude, double longitude) {
        // The key and format must stay identical to isSameLocationAsLast, or the comparison never
        // matches.
        String KEY_LAST_REQUEST_WEATHER_DATA_LOCATION = "LAST_REQUEST_WEATHER_DATA_LOCATION";
        // Format the coordinates into a single string in "latitude_longitude" format.
        String latLngStr = String.format("%s_%s", latitude, longitude);
        // Persist the formatted coordinate string.
        PreferenceStore.putString(context, KEY_LAST_REQUEST_WEATHER_DATA_LOCATION, latLngStr);
    }

    /**
     * Delegates the blocking DB write to a background thread via an {@link Observable}.
     * On success, {@link #onSaveSuccess} is called; on failure, {@link #onSaveError} is called.
     * If {@code weatherEntity} is {@code null} or {@link #localStore} is {@code null} the
     * method returns early without touching the database or notifying the callback.
     *
     * @param weatherEntity   the parsed entity to persist
     * @param addressId  id forwarded to both subscriber methods for callback routing
     */
    @SuppressLint("CheckResult")
    private void persistAndNotify(long addressId, WeatherEntity weatherEntity) {

        if (weatherEntity == null || localStore == null) {
            return;
        }
        // The write runs on the I/O scheduler and both callbacks run on the main scheduler.
        // saveWeatherEntity must call onNext and onComplete itself.
        Disposable reactive = Observable.<Boolean>create(emitter -> saveWeatherEntity(weatherEntity, addressId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSaveSuccess(addressId, (Boolean) result),
                        throwable -> onSaveError(addressId, (Throwable) throwable)
                );
        // Without a container the subscription still runs, but the owner cannot dispose it.
        if (disposables != null) {
            disposables.add(reactive);
        }

    }

    /**
     * Loads the 30-day daily forecast for the given address.
     *
     * <p>The method follows a cache-first strategy:</p>
     * <ol>
     *   <li>Retrieves the cached {@link WeatherEntity} for the 30-day forecast from the local
     *       database via {@link WeatherDataRepository#getWeatherEntity30Days}.</li>
     *   <li>If the entity exists, its daily data is not empty, it is fresh (determined
     *       by {@link #isFresh}), and the app language has not changed since it was cached,
     *       the cached data is used immediately without making a network request and
     *       {@link DurationLogger#logDuration} is called.</li>
     *   <li>Otherwise a fresh request is enqueued under the tag
     *       {@code "REQUEST_TAG_DAILY_30_DAYS" + addressId} and the response is handled
     *       by {@link #onForecast30DaysResponse}.</li>
     * </ol>
     *
     * @param addressId id of the target address; used for cache look-up,
     *                  request tagging, and callback routing
     * @param lat       latitude of the target location
     * @param lng       longitude of the target location
     */
    public void getForecast30Days(long addressId, double lat, double lng) {

        final String REQUEST_TAG_DAILY_30_DAYS = "REQUEST_TAG_DAILY_30_DAYS";
        String currentLang = AppSettings.getWeatherLanguage(context);
        // Requires localStore to be non-null.
        WeatherEntity weatherEntity = localStore.getWeatherEntity30Days(addressId);
        boolean isDifferentLanguage = false;
        if (weatherEntity != null) {

            String weatherEntityLanguage = weatherEntity.getLanguage();

            // A null or empty cached language never counts as different, so such cached data can
            // still be used.
            if (!TextUtils.isEmpty(weatherEntityLanguage)
                    && !TextUtils.equals(currentLang, weatherEntityLanguage)) {
                isDifferentLanguage = true;
                Logger.debug("getForecast30Days - Different language:"
                        + "\ncurrentLanguage: " + currentLang
                        + " - weatherEntity language: " + weatherEntity.getLanguage());
            }

            // Empty daily data is always fetched again, even when it is fresh.
            if (weatherEntity.getDaily() == null || ListUtils.isEmpty(weatherEntity.getDaily().getData())) {
                Logger.debug("Forecast30Days is EMPTY -> fetch data");
            } else {
                long lastUpdated = weatherEntity.getUpdated();
                if (isFresh(lastUpdated) && !isDifferentLanguage) {
                    Logger.debug("getForecast30Days -> Use data in DB");
                    if(callback!=null) {
                        callback.logDuration("", addressId);
                    }
                    return;
                }
            }
        }

        // Counted only when a request is actually made. A cache hit leaves the counter unchanged.
        retryCount++;
        String urlRequest = WeatherUrlBuilder.buildForecastUrl(lat, lng,currentLang);

        new RequestHelper().enqueueCachedRequest(urlRequest, REQUEST_TAG_DAILY_30_DAYS + addressId,false,
                r -> onForecast30DaysResponse(addressId, lat, lng, currentLang, r));
    }

    /**
     * Fetches hourly forecast data for a specific point in time and persists the result.
     * The request is tagged {@code "REQUEST_TAG_HOURLY_BY_TIME" + addressId}.
     *
     * @param addressId id of the target address
     * @param lat       latitude
     * @param lng       longitude
     * @param timeParam timestamp representing the target time to query
     */
    public void getHourlyDataByTime(long addressId, double lat, double lng, long timeParam) {
        // No cache check: hourly-by-time data is always requested.
        retryCount++;
        String REQUEST_TAG_HOURLY_BY_TIME = "REQUEST_TAG_HOURLY_BY_TIME";
        String currentLang = AppSettings.getWeatherLanguage(context);
        String url=WeatherUrlBuilder.buildForecastAtTimeUrl(lat, lng, timeParam,currentLang);
        new RequestHelper().enqueueCachedRequest(url, REQUEST_TAG_HOURLY_BY_TIME + addressId, false,
                r -> onHourlyByTimeResponse(addressId, lat, lng, timeParam, currentLang, r));
    }

    /**
     * Decides whether to load fresh data from the network or use the locally cached
     * {@link WeatherEntity}. The decision logic is:
     *
     * <ol>
     *   <li>If {@link #localStore} is {@code null}, call {@link DurationLogger#logDuration}
     *       and return.</li>
     *   <li>If {@code plusLoad} is set and no address exists for {@code addressId}, call
     *       {@link DurationLogger#logDuration} and return.</li>
     *   <li>If {@code plusLoad} is set and the cached entity has current conditions, is
     *       <em>fresh</em> and needs no refresh ({@link #shouldRefresh}), call
     *       {@link DurationLogger#logDuration} and return without hitting the network.</li>
     *   <li>Otherwise fall through to {@link #fetchWeatherData}.</li>
     * </ol>
     *
     * @param addressId   id of the target address
     * @param latitude    WGS-84 latitude used when a fresh fetch is required
     * @param longitude   WGS-84 longitude used when a fresh fetch is required
     * @param plusLoad    whether the cached data is checked before fetching
     */
    public void loadWeather(long addressId, double latitude, double longitude,
                            boolean plusLoad) {

        // A missing repository is reported through logDuration, the same as a cache hit, not
        // through logCount.
        if (localStore == null) {
            if (callback != null) {
                callback.logDuration("", addressId);
            }
            return;
        }
        if (plusLoad) {

            Address address = localStore.getAddress(addressId);
            if (address == null) {
                if (callback != null) {
                    callback.logDuration("", addressId);
                }
                return;
            }

            WeatherEntity weatherEntity = address.getWeatherEntity();

            if (weatherEntity == null || weatherEntity.getCurrently() == null
                    || !isFresh(weatherEntity.getUpdated()) || shouldRefresh(address, weatherEntity)) {
                // The latitude and longitude arguments are used for the fetch, not the stored
                // address's coordinates.
                fetchWeatherData(addressId, latitude, longitude);
                return;
            }
            Logger.info("\nWeatherEntity language: " + weatherEntity.getLanguage() + "\n" +
                    "WeatherEntity updated: " + ListUtils.formatTime(weatherEntity.getUpdated(), "yyyy/MM/dd HH:mm:ss") + "\n" +
                    "-> Use data in DB");
            if (callback != null) {
                callback.logDuration("", addressId);
            }
            return;
        }
        // Without the cache check the data is always fetched from the network.
        fetchWeatherData(addressId, latitude, longitude);
    }

    /**
     * Must be set before a write starts for its subscription to be tracked.
     */
    public void setDisposables(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

}
