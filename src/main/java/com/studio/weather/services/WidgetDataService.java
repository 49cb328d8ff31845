/*
 * Refreshes the weather behind a home screen widget as queued background work. onHandleWork reads
 * the address and widget id from the intent and starts loadWeatherForAddress. It then blocks its
 * worker thread, polling the busy and locating flags until the location and weather callbacks
 * clear them. The load either reuses fresh stored weather, refetches it through WeatherDataLoader,
 * or first detects the device location for a current-location address, and most outcomes end by
 * recording a refresh mapping and asking WidgetUpdater to redraw. Location requests are posted to
 * the main thread, and results come back through the listener methods.
 */
package com.studio.weather.services;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.blankj.utilcode.util.LogUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;

import app.api.DurationLogger;
import app.database.WeatherDataRepository;
import app.weather.location.WeatherDataLoader;
import app.weather.ui.LocationResolver;
import app.weather.ui.LocationResultListener;
import app.widget.WidgetStore;
import app.widget.WidgetUpdater;

import common.Logger;
import common.ListUtils;
import common.OverlayPermissions;

import core.AppContainer;

import app.settings2.AppSettings;

public class WidgetDataService extends JobIntentService implements DurationLogger, LocationResultListener {

    /**
     * Posts location requests, toasts and delayed completions to the main thread, since
     * onHandleWork runs on a worker thread; onDestroy clears anything still pending.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int appWidgetId;
    private WeatherDataRepository addressRepository;
    private LocationResolver weatherLoader;
    private AppContainer dataManager;
    /**
     * busy and locating are volatile because callbacks on other threads clear them while
     * onHandleWork's loop reads them; the job ends only when both are false.
     */
    private volatile boolean busy = false;
    private volatile boolean locating = false;
    /**
     * Set when a detected location triggers a weather load, so that the weather callbacks also
     * clear locating.
     */
    private boolean locationRefreshing = false;
    private Context context;

    public static void startWidgetRefresh(Context context, Intent intent) {
        // Every request uses one job id, so JobIntentService queues them into the same work stream
        // and handles them one at a time.
        int JOB_ID = 10;
        JobIntentService.enqueueWork(context, WidgetDataService.class, JOB_ID, intent);
    }

    private void detectCurrentLocation() {
        // Marks locating before posting the request, so the polling loop keeps waiting until a
        // location callback clears it.
        locating = true;
        mainHandler.post(this::refreshWeatherData);
        LogUtils.e("Widget Data Service -> detectCurrentLocation");
    }

    private void loadWeatherForAddress(long addressId, int appWidgetId) {
        // Each early exit goes through logCount, which marks the refresh failed, redraws the
        // widget and clears busy so the job can end.
        if (!ListUtils.isNetworkConnected(context)) {
            mainHandler.post(this::showNoConnectionMessage);
            logCount("", addressId);
            return;
        }
        if (addressRepository == null) {
            logCount("", addressId);
            return;
        }
        Address address = addressRepository.getAddress(addressId);
        if (address == null) {
            Logger.info("Address NULL");
            logCount("", addressId);
            return;
        }

        // A current-location address at 0,0 gets a location lookup instead of a weather fetch; a
        // positive widget id is also mapped to the address and redrawn at once.
        if (address.getLatitude() == 0 && address.getLongitude() == 0 && address.getIsCurrentAddress()) {
            detectCurrentLocation();
            if (appWidgetId > 0) {
                WidgetStore.putRefreshMapping(context, appWidgetId, addressId);
                WidgetUpdater.updateWidgetById(context, appWidgetId);
            }
        } else {
            // A current-location address with usable coordinates still gets a background lookup
            // when AppSettings reports detection as stale and both permissions hold; the weather
            // step below runs either way.
            if (address.getIsCurrentAddress() && AppSettings.isLocationDetectionStale(context) && OverlayPermissions.canDrawOverlays(context) && ListUtils.hasLocationPermission(context)) {
                detectCurrentLocation();
            }
            // Fresh weather is reused: the widget is redrawn one second later through
            // markUpdateFailed, which also clears busy.
            if (!isWeatherStale(address.getWeatherEntity())) {
                Logger.debug("USE WEATHER DATA IN DB");
                mainHandler.postDelayed(() -> markUpdateFailed(addressId), 1000);
                return;
            }
            // An address whose last refresh failed, and which WidgetStore does not yet allow to
            // retry, is skipped without a redraw.
            if (WidgetStore.hasRefreshFailed(context, addressId) && !WidgetStore.isRefreshAllowed(context, addressId)) {
                busy = false;
                return;
            }
            Logger.debug("FETCH NEW WEATHER DATA");
            // Network work starts only here, and its callbacks clear busy.
            final WeatherDataLoader dataFetcher = new WeatherDataLoader(context, this);
            dataFetcher.loadWeather(addressId, address.getLatitude(), address.getLongitude(), false);
        }
    }

    private void refreshWeatherData() {
        weatherLoader.requestLocation(context);
    }

    @Override
    public void onLocationIdReady(long locationId) {
        Logger.debug("onDetectLocationSuccess - appWidgetId: " + appWidgetId);
        // Checks the age of the active current address's weather. If it is stale, the detected
        // location's weather is loaded under locationRefreshing so its callbacks end locating;
        // otherwise locating ends now.
        final Address activeAddress = AppContainer.getInstance().getRepository().getActiveCurrentAddress();
        if (activeAddress != null && isWeatherStale(activeAddress.getWeatherEntity())) {
            locationRefreshing = true;
            busy = true;
            loadWeatherForAddress(locationId, appWidgetId);
        } else {
            locating = false;
            WidgetUpdater.updateWidgetById(context, appWidgetId);
        }
    }

    @Override
    public void logDuration(String weatherId, long addressId) {
        Logger.debug("onGetWeatherSuccess - appWidgetId: " + appWidgetId);
        // Records the address under the same fixed key that the other completion paths use, then
        // redraws this widget.
        WidgetStore.putRefreshMapping(context, -101, addressId);
        WidgetUpdater.updateWidgetById(context, appWidgetId);
        busy = false;
        if (locationRefreshing) {
            locating = false;
        }
    }

    @Override
    public void onLocationFailed(Exception error) {
        Logger.debug("onDetectLocationFailure - appWidgetId: " + appWidgetId);
        // A failed lookup releases both flags so the polling loop can finish.
        busy = false;
        locating = false;
    }

    @Override
    public void logCount(String weatherId, long addressId) {
        Logger.debug("onGetWeatherError - appWidgetId: " + appWidgetId);
        // Unlike logDuration, this marks the address as failed, which the retry check in
        // loadWeatherForAddress reads on the next request.
        WidgetStore.markRefreshFailed(context, addressId);
        WidgetStore.putRefreshMapping(context, -101, addressId);
        WidgetUpdater.updateWidgetById(context, appWidgetId);
        busy = false;
        if (locationRefreshing) {
            locating = false;
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent.getExtras() != null) {
            final BaseBundle b = intent.getExtras();
            // Only intents carrying the refresh key are handled; any other intent returns at once
            // and the job ends.
            if (b.containsKey("com.smartapps.studio.weather.WIDGET_REFRESH")) {
                final long addressId = b.getLong("address_id");
                appWidgetId = b.getInt("appWidgetId");
                AppContainer.getInstance().addListener(this);
                dataManager = AppContainer.getInstance();
                addressRepository = dataManager.getRepository(context);
                // busy is raised before loading, so the loop below waits even when every callback
                // is asynchronous.
                busy = true;
                if (addressRepository != null) {
                    Logger.info("WidgetDataService - onHandleWork - appWidgetId: " + appWidgetId);
                    weatherLoader = new LocationResolver(context, this, addressRepository);
                    loadWeatherForAddress(addressId, appWidgetId);
                } else {
                    // Without a repository, the failure is recorded and all widgets are redrawn,
                    // then busy is cleared so the loop exits immediately.
                    WidgetStore.markRefreshFailed(context, addressId);
                    WidgetStore.putRefreshMapping(context, -101, addressId);
                    WidgetUpdater.updateWidgetsIfPresent(context);
                    busy = false;
                }
                // Keep the job alive until the asynchronous callbacks have finished.
                while (busy || locating) {
                    try {
                        // Polls every 250 ms; an interrupt is only logged, and the loop continues.
                        Thread.sleep(250);
                    } catch (Exception error) {
                        Logger.error(error);
                    }
                }
                Logger.debug("WidgetDataService - finish onHandleWork - appWidgetId: " + appWidgetId);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("\nWidgetDataService - onCreate instance " + this.hashCode());
        context = this;
    }

    @Override
    public void onDestroy() {
        AppContainer.getInstance().release(context);
        // Pending main-thread posts are dropped so none of them runs against a finished service.
        mainHandler.removeCallbacksAndMessages(null);
        Logger.debug("\nWidgetDataService - onDestroy instance " + this.hashCode());
        super.onDestroy();
    }

    private void showNoConnectionMessage() {
        ListUtils.showToast(context, context.getString(R.string.lbl_alert_not_connect));
    }

    private void markUpdateFailed(long addressId) {
        WidgetStore.putRefreshMapping(context, -101, addressId);
        WidgetUpdater.updateWidgetsIfPresent(context);
        busy = false;
    }

    // Weather older than 15 minutes counts as stale.
    private boolean isWeatherStale(WeatherEntity weatherEntity) {
        // Missing weather counts as stale too, so an address that was never loaded is always
        // fetched.
        return (weatherEntity == null || System.currentTimeMillis() - weatherEntity.getUpdated() > 900000L);
    }
}
