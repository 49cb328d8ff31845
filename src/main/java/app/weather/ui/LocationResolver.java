package app.weather.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.android.gms.location.LocationRequest;
import com.patloew.rxlocation.RxLocation;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.GeoPlace;
import com.studio.weather.services.FetchAddressIntentService;

import common.Logger;
import common.PreferenceStore;

import app.api.EventLogger;
import app.database.WeatherDataRepository;
import app.permission.PermissionHelper;
import app.settings2.AppSettings;
import app.util.PlaceUtils;
import app.util.WeatherUtils;
import app.weather.location.LocationAddressResolver;
import app.weather.location.NetworkAddressLoader;
import app.widget.WidgetUpdater;

import core.AppContainer;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for resolving device location into a usable Address (saved in local storage).
 *
 * <p>The workflow is as follows:
 *
 * <ol>
 *   <li>Request location (GPS, or the last cached location as fallback)
 *   <li>Try cached geocoding result
 *   <li>If not found, resolve address via FetchAddressIntentService
 *   <li>Fallback to reverse geocoding if receiver fails
 *   <li>Store resolved address in local DB
 *   <li>Notify listener via callback
 * </ol>
 */
public class LocationResolver implements EventLogger {

    /**
     * Context used for preferences, geocoding, the address service and widget updates after the
     * constructor returns.
     */
    private final Context context;
    private LocationResultListener callback;
    private AddressResultReceiver addressReceiver;
    private Disposable disposable;
    /**
     * The fix whose coordinates are saved with the address; set by location updates, by the cached
     * fix, or through setLastLocation.
     */
    private Location lastLocation;
    private WeatherDataRepository repository;

    /** Handler bound to the main looper, used for the request timeout. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Set while a location request is in progress. */
    private volatile boolean waiting = false;

    public LocationResolver(Context context, LocationResultListener callback) {
        this.context = context;
        this.callback = callback;
        this.repository = AppContainer.getInstance().getRepository();
    }

    /**
     * Result code 0 with a non-empty address and a repository saves the address. Any other outcome
     * falls back to geocoding lastLocation's coordinates when one is known.
     */
    private class AddressResultReceiver extends ResultReceiver {

        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // A missing key yields null, which with code 0 takes the geocoding fallback below.
            String formattedAddress =
                    resultData.getString("com.smartapps.studio.weather.RESULT_DATA_KEY");

            Logger.debug("formattedAddress: " + formattedAddress);

            if (resultCode == 0) {
                if (formattedAddress == null || formattedAddress.isEmpty() || repository == null) {
                    if (lastLocation != null) {
                        geocodeFromCoordinates(
                                lastLocation.getLatitude(), lastLocation.getLongitude());
                    }
                } else {
                    saveResolvedAddress(formattedAddress);
                }
            } else {
                // With no known fix there is nothing to geocode, so the failure goes straight to
                // the listener.
                if (lastLocation != null) {
                    geocodeFromCoordinates(lastLocation.getLatitude(), lastLocation.getLongitude());
                } else if (callback != null) {
                    callback.onLocationFailed(new NullPointerException(""));
                }
            }
        }
    }

    /**
     * Stores the address with lastLocation's coordinates, then reports the id of the repository's
     * active current address, or an error if there is none.
     */
    private void saveResolvedAddress(String formattedAddress) {
        try {
            if (repository != null) {
                repository.updateCurrentLocation(
                        formattedAddress,
                        "",
                        null,
                        lastLocation.getLatitude(),
                        lastLocation.getLongitude(),
                        true);

                Address address = repository.getActiveCurrentAddress();

                if (address != null) {
                    if (callback != null) {
                        callback.onLocationIdReady(address.getId());
                    }
                } else {
                    if (callback != null) {
                        callback.onLocationFailed(new NullPointerException(""));
                    }
                }
                WidgetUpdater.updateWidgetsIfPresent(context);
            } else {
                if (callback != null) {
                    callback.onLocationFailed(new NullPointerException(""));
                }
            }

            // Clearing the flag and the pending timeout stops onTimeout from reporting an error
            // after a result was already delivered.
            waiting = false;
            mainHandler.removeCallbacks(timeoutRunnable);

        } catch (Exception ignored) {
            Logger.error(ignored);
            waiting = false;
            mainHandler.removeCallbacks(timeoutRunnable);
            if (callback != null) {
                callback.onLocationFailed(ignored);
            }
        }
    }

    /**
     * This object is passed as the EventLogger, and its logTiming and logScreen overrides forward
     * to the listener.
     */
    private void geocodeFromCoordinates(double latitude, double longitude) {
        Logger.info("getAddressFromLatLng");
        new LocationAddressResolver(this).resolveAddress(context, latitude, longitude);
    }

    /**
     * Reads the JSON that cacheLocation writes. Returns null when nothing is stored or the JSON
     * cannot be parsed.
     */
    private Location loadCachedLocation(Context context) {
        String data = PreferenceStore.getString(context, "last_gps_location", "");
        if (!data.isEmpty()) {
            try {
                JSONObject json = new JSONObject(data);
                double latitude = json.getDouble("latitude");
                double longitude = json.getDouble("longitude");

                // The rebuilt fix carries only latitude and longitude, with an empty provider
                // name.
                Location cachedLocation = new Location("");
                cachedLocation.setLatitude(latitude);
                cachedLocation.setLongitude(longitude);
                return cachedLocation;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Called when location retrieval completes.
     *
     * <p>A valid location is cached for future fallback usage and address resolution is started;
     * a missing location is reported as an error. The subscription and the timeout are cancelled
     * in both cases.
     *
     * @param context Context used for caching.
     * @param location Location emitted by the location provider.
     */
    private void onLocationReceived(Context context, Location location) {
        if (location != null) {
            lastLocation = location;
            // Cached before resolving, so a later request without permission or GPS can fall back
            // to this fix.
            cacheLocation(context, lastLocation);
            resolveCachedAddress();
            AppSettings.updateLocationDetectionTime(this.context);
        } else {
            waiting = false;
            if (callback != null) {
                callback.onLocationFailed(new NullPointerException(""));
            }
        }

        // Disposing after the first emission means only one fix is used, although updates are
        // requested every 5 s. cancelRequest also clears waiting.
        cancelRequest();
        mainHandler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Called when the location stream emits an error.
     *
     * <p>Cancels the request and forwards the failure to {@link
     * LocationResultListener#onLocationFailed(Exception)}.
     *
     * @param t Throwable from the location stream.
     */
    private void onLocationError(Throwable t) {
        // The timeout stays posted, but cancelRequest clears waiting, so onTimeout then does
        // nothing.
        cancelRequest();
        if (callback != null) {
            // Only the message survives; the original throwable is not attached.
            callback.onLocationFailed(new IllegalStateException(t.getMessage()));
        }
    }

    /**
     * Local timeout handler executed after 15 seconds.
     *
     * <p>If the request is still in progress, it is cancelled and an error is reported.
     */
    private void onTimeout() {
        Logger.debug("End timeout");

        // Acts only if no result or cancel has cleared the flag first.
        if (waiting) {
            cancelRequest();

            if (callback != null) {
                callback.onLocationFailed(new NullPointerException(""));
            }
        }
    }

    /**
     * Stored as a JSON string such as {"latitude":21.0278,"longitude":105.8342} under
     * last_gps_location.
     */
    private void cacheLocation(Context context, Location location) {
        try {
            JSONObject jsonLocation = new JSONObject();
            jsonLocation.put("latitude", location.getLatitude());
            jsonLocation.put("longitude", location.getLongitude());
            PreferenceStore.putString(context, "last_gps_location", jsonLocation.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ------------------------------------------------------------
     * Timeout handling
     * ------------------------------------------------------------ */

    private final Runnable timeoutRunnable =
            () -> {
                onTimeout();
            };

    /**
     * Starts a fixed 15-second local timeout window.
     *
     * <p>If a location has not been delivered within this timeframe, the request is treated as
     * timed out (independent of the location provider's own timeout).
     */
    private void startTimeout() {
        Logger.debug("Start timeout");
        // Removing first keeps at most one pending timeout when a request restarts.
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.postDelayed(timeoutRunnable, 15000L);
    }

    /* ------------------------------------------------------------
     * EventLogger callbacks
     * ------------------------------------------------------------ */

    /**
     * Called when a resolved location ID is ready.
     *
     * @param duration The resolved location ID.
     */
    @Override
    public void logTiming(String metric, long duration) {
        // The long argument is forwarded as the location id; metric is not used.
        waiting = false;
        if (callback != null) {
            callback.onLocationIdReady(duration);
        }
    }

    /**
     * Called when no valid location could be resolved.
     *
     * @param error Error message (may be null).
     */
    @Override
    public void logScreen(String error) {
        // A null message becomes "", so the exception always carries a string.
        waiting = false;
        if (callback != null) {
            callback.onLocationFailed(new IllegalStateException(error == null ? "" : error));
        }
    }

    /**
     * Can be called repeatedly; the disposable is set to null once disposed.
     */
    public void cancelRequest() {
        try {
            waiting = false;

            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request location from device.
     *
     * <p>With location permission and GPS available, a 15-second local timeout is started and
     * location updates are requested; the result goes to {@link #onLocationReceived(Context,
     * Location)} and errors to {@link #onLocationError(Throwable)}. Otherwise the last cached
     * location is used, or the address is loaded without a location.
     *
     * @param context Context used for permission checks and location access.
     */
    public void requestLocation(Context context) {
        // A call made while a request is running is ignored.
        if (waiting) return;

        Logger.debug("");
        if (PermissionHelper.getInstance().hasLocationPermission(context)
                && WeatherUtils.isGpsEnabled(context)) {

            // Posted before subscribing, so a provider that never emits still ends in an error
            // after 15 s.
            startTimeout();
            waiting = true;

            RxLocation locationProvider = new RxLocation(context);
            // RxLocation's own 15 s timeout runs alongside the local one.
            locationProvider.setDefaultTimeout(15, TimeUnit.SECONDS);

            LocationRequest locationRequest =
                    LocationRequest.create()
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                            .setInterval(5000L);

            // Drops any earlier subscription before the field is replaced.
            cancelRequest();

            // Set again because cancelRequest just cleared it.
            waiting = true;
            disposable =
                    locationProvider
                            .location()
                            .updates(locationRequest)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    (location) -> {
                                        // observeOn delivers this on the main thread.
                                        onLocationReceived(context, location);
                                    },
                                    (t) -> {
                                        onLocationError(t);
                                    });
        } else {
            // Without permission or GPS, the last cached fix is used. Failing that, the address is
            // loaded by NetworkAddressLoader without coordinates. waiting is never set on this
            // path.
            lastLocation = loadCachedLocation(context);
            if (lastLocation != null) {
                resolveCachedAddress();
            } else {
                new NetworkAddressLoader(this).fetchAddress(context);
            }
        }
    }

    public void resolveCachedAddress() {
        if (lastLocation != null) {
            // Locale.US forces a dot separator. "#.0000" keeps four decimals with no leading zero,
            // e.g. 21.02784 → "21.0278" and 0.5 → ".5000".
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            df.applyPattern("#.0000");

            GeoPlace place =
                    PlaceUtils.getCachedPlace(
                            context,
                            df.format(lastLocation.getLatitude()),
                            df.format(lastLocation.getLongitude()));

            if (place != null) {
                // The short name is saved when GPS is off, the full name when it is on.
                if (!WeatherUtils.isGpsEnabled(context)) {
                    saveResolvedAddress(place.short_address_name);
                } else {
                    saveResolvedAddress(place.full_address_name);
                }

            } else {
                // The receiver is created once and reused. new Handler() binds to the calling
                // thread's looper, so this branch needs a looper thread, and results arrive on
                // that thread.
                if (addressReceiver == null) {
                    addressReceiver = new AddressResultReceiver(new Handler());
                }

                Intent intent = new Intent();
                intent.putExtra("com.smartapps.studio.weather.RECEIVER", addressReceiver);
                intent.putExtra("com.smartapps.studio.weather.LOCATION_DATA_EXTRA", lastLocation);
                FetchAddressIntentService.enqueue(context, intent);
            }
        }
    }

    public Location getLocation() {
        return lastLocation;
    }

    /**
     * Lets a repository be supplied instead of AppContainer's.
     */
    public LocationResolver(
            Context context, LocationResultListener callback, WeatherDataRepository repository) {
        this.context = context;
        this.callback = callback;
        this.repository = repository;
    }

    public void setRepository(WeatherDataRepository repository) {
        this.repository = repository;
    }

    /**
     * Sets the fix used by resolveCachedAddress and saveResolvedAddress.
     */
    public void setLastLocation(Location location) {
        lastLocation = location;
    }
}
