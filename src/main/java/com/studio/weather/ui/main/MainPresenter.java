/*
 * Drives an AddressListView. It loads the active addresses from WeatherDataRepository on an IO
 * thread, hands them to the view on the main thread, and starts a network address lookup when
 * current-location mode is on but the stored current address is missing or sits at 0,0. It also
 * reacts to location provider broadcasts, to EventBus events about the address list or
 * current-location data, and to EventLogger and LocationResultListener callbacks. Those callbacks
 * hide progress and, on the first settings pass, pick temperature and wind units from the country
 * code. The constructor registers the receiver and the EventBus subscription, so detachView must
 * run once to undo both.
 */
package com.studio.weather.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.util.Pair;

import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.FamousCity;
import com.studio.weather.services.OngoingNotificationService;

import app.settings2.AppSettings;

import common.ListUtils;
import common.Logger;
import common.PreferenceStore;

import app.weather.ui.LocationResolver;
import app.weather.ui.LocationResultListener;
import app.weather.ui.DailyNewsHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import ui.base.BasePresenter;

import app.util.PlaceUtils;
import app.util.WeatherUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import views.AddressListView;

import notifications.OngoingNotificationHelper;

import app.widget.WidgetUpdater;

import app.permission.PermissionHelper;
import app.permission.CountryCodes;

import app.database.WeatherDataRepository;

import app.api.EventLogger;

import app.weather.location.NetworkAddressLoader;

import core.AppContainer;

import io.reactivex.disposables.Disposable;

import events.Event;
import events.EventType;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class MainPresenter extends BasePresenter<AddressListView> implements EventLogger, LocationResultListener {
    /**
     * Set in the constructor and set again by the two loaders on the IO thread each time they run.
     */
    private WeatherDataRepository weatherRepository;
    /**
     * The list shared with the view. loadAddressesAsync and updateAddresses refill it in place,
     * while the ADDRESS_LIST_CHANGED handler replaces it with a new list.
     */
    private ArrayList<Address> addresses = new ArrayList<>();
    /**
     * Holds only the latest scheduleAddressLoad subscription, so a new schedule can cancel the
     * pending one. loadAddressesAsync tracks its work in the inherited disposables instead.
     */
    private Disposable subscription;
    private final Context context;
    private final LocationResolver locationTracker;

    // Re-resolves the current location whenever the location providers change
    private final BroadcastReceiver providersChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if (!isLocationEnabled()) return;

            Address current = weatherRepository.getActiveCurrentAddress();
            // With location permission and GPS on, it asks for a fresh fix. If no location is
            // known yet but a current address is stored, it seeds the resolver's last location
            // from the saved coordinates and resolves the cached address without a fix. In every
            // other case it requests a fix anyway.
            if (PermissionHelper.getInstance().hasLocationPermission(context) && WeatherUtils.isGpsEnabled(context)) {
                locationTracker.requestLocation(context);

            } else if (locationTracker.getLocation() == null && current != null) {
                Location location = new Location("");
                location.setLatitude(current.getLatitude());
                location.setLongitude(current.getLongitude());
                locationTracker.setLastLocation(location);

                locationTracker.resolveCachedAddress();
            } else {
                locationTracker.requestLocation(context);
            }
        }
    };

    /**
     * Initializes AppContainer first when it has no repository yet, so the read on the next line
     * does not return null.
     */
    MainPresenter(Context context) {
        this.context = context;
        if (AppContainer.getInstance().getRepository() == null) {
            AppContainer.getInstance().initialize(context);
        }
        weatherRepository = AppContainer.getInstance().getRepository();

        locationTracker = new LocationResolver(context, this);

        // Unregistered only in detachView, so each presenter must be detached exactly once;
        // unregistering a receiver a second time makes Android throw IllegalArgumentException.
        context.registerReceiver(providersChangedReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));

        // isOnboardingDone reads the first-time-use flag, which detachView clears through
        // markFirstTimeUseDone, so the ads address is added only while that flag is still set.
        if (isOnboardingDone()) {
            weatherRepository.addAdsAddress();
        }
        EventBus.getDefault().register(this);

        // Cancels a leftover ongoing notification when the setting is off but its service is still
        // running.
        if (!AppSettings.isOngoingNotificationEnabled(context) && ListUtils.isServiceRunning(context, OngoingNotificationService.class)) {
            OngoingNotificationHelper.cancelNotification(context);
        }
    }

    /**
     * Always writes the unit to AppSettings. It also writes the .TEMPERATURE_FORMAT preference,
     * but only when a view is attached, because it uses the view's context.
     */
    private void saveTemperatureFormat(String temperature) {
        AppSettings.setTemperatureUnit(context, temperature);
        if (getView() != null) {
            PreferenceStore.putString(getView().getContext(), ".TEMPERATURE_FORMAT", temperature);
        }
    }

    private void saveWindUnit(String unit) {
        AppSettings.setWindSpeedUnit(context, unit);
    }

    /**
     * Asks the view to show addresses only when the ongoing-notification setting is on. It needs
     * an attached view and is called from the main-thread success callback of loadAddressesAsync.
     */
    private void checkPermissionsIfNeeded() {
        if (AppSettings.isOngoingNotificationEnabled(context)) {
            getView().showAddresses();
        }
    }


    /**
     * True until markFirstLaunchDone clears the first-settings flag, which logTiming does after
     * choosing the default units.
     */
    private boolean shouldSetUnits() {
        return AppSettings.isFirstSettings(context);
    }

    /**
     * Runs on the IO thread for loadAddressesAsync. It emits a copy of the active addresses plus
     * the current address, which is null when current-location mode is off. The disposed check
     * skips emitting once the subscriber has cancelled.
     */
    private void loadAddressesAndLocation(SingleEmitter<Pair<List<Address>, Address>> e) {
        weatherRepository = AppContainer.getInstance().getRepository(context);
        List<Address> addresses = new ArrayList<>(weatherRepository.getActiveAddresses());
        Address currentLocation = isLocationEnabled() ? weatherRepository.getActiveCurrentAddress() : null;

        if (!e.isDisposed()) {
            e.onSuccess(new Pair<>(addresses, currentLocation));
        }
    }

    private void loadAddresses(SingleEmitter<List<Address>> e) {
        weatherRepository = AppContainer.getInstance().getRepository(context);
        List<Address> addresses = new ArrayList<>(weatherRepository.getActiveAddresses());

        if (!e.isDisposed()) {
            e.onSuccess(addresses);
        }
    }

    /**
     * Refills the shared list in place, so a view holding the same reference sees the change. Any
     * exception is logged so it does not escape the main-thread callback.
     */
    private void updateAddresses(List<Address> addresses) {
        try {
            this.addresses.clear();
            this.addresses.addAll(addresses);
            if (getView() != null) {
                getView().setAddresses(this.addresses);
            }
        } catch (Exception rx) {
            Logger.logException(rx);
        }
    }

    private static void logError(Throwable throwable) {
        Logger.log(throwable.getMessage());
    }

    private void markFirstLaunchDone() {
        AppSettings.setFirstSettings(context, false);
    }

    /**
     * Called from detachView, so the first-time-use flag is cleared when the first session ends.
     */
    void markFirstTimeUseDone() {
        AppSettings.setFirstTimeUseApp(context, false);
    }

    /**
     * Nothing is displayed here. When the repository has no famous cities, it reads the bundled
     * Famous_Cities text and gives it to PlaceUtils to save; without a view it does nothing.
     */
    public void showFamousCities() {
        if (getView() != null) {
            List<FamousCity> famousCities = weatherRepository.getFamousCities();
            if (famousCities == null || famousCities.isEmpty()) {
                String stuff = WeatherUtils.readCityFile(getView().getContext(), "Famous_Cities");
                PlaceUtils.saveFamousCities(getView().getContext(), stuff);
            }
        }
    }

    /**
     * Passes the stored current address's country to PlaceUtils.loadDefaultCities. It is skipped
     * when there is no view or no stored current address.
     */
    public void showCurrentCountry() {
        if (getView() != null) {
            Address address = weatherRepository.getActiveCurrentAddress();

            if (address != null) {
                String country = address.getCountry();

                PlaceUtils.loadDefaultCities(getView().getContext(), country);
            }
        }
    }

    /**
     * Needs an attached view, because isNetworkAvailable() is called on getView() directly.
     */
    void checkLocationPermission() {
        // Starts an address fetch only when current-location mode is on and the network is
        // available; the presenter itself is passed to the loader as its callback target.
        if (isLocationEnabled() && getView().isNetworkAvailable()) {
            NetworkAddressLoader tracker = new NetworkAddressLoader(this);
            tracker.fetchAddress(context);
        }
    }

    public void loadAddressesAsync() {
        // Waits 100 ms, builds the pair on the IO scheduler and delivers it on the main thread,
        // where the view calls in onSuccess are allowed.
        Single.<Pair<List<Address>, Address>>create(emitter -> loadAddressesAndLocation(emitter)).delay(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Pair<List<Address>, Address>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added to the inherited disposables rather than to subscription, so
                // scheduleAddressLoad never cancels this load.
                disposables.add(d);
            }

            @Override
            public void onSuccess(Pair<List<Address>, Address> pair) {

                // A null list leaves the previous addresses in place.
                if (pair.first != null) {

                    addresses.clear();
                    addresses.addAll(pair.first);
                }
                checkPermissionsIfNeeded();
                if (isLocationEnabled()) {
                    Address currentAddress = pair.second;

                    // When offline, it shows the network dialog and skips the lookup. When online,
                    // it fetches an address if none is stored or the stored one has latitude 0 and
                    // longitude 0. For example, 0.0,12.5 counts as set, because the address is
                    // treated as unset only when both values are zero.
                    if (!WeatherUtils.isNetworkConnected(context)) {
                        getView().showNetworkDialog();

                    } else if (currentAddress == null || (currentAddress.getLatitude() == 0 && currentAddress.getLongitude() == 0)) {
                        NetworkAddressLoader tracker = new NetworkAddressLoader(MainPresenter.this);
                        tracker.fetchAddress(context);
                    }
                }
                // Needs an attached view; it publishes the shared list whether or not a new one
                // arrived.
                getView().setAddresses(addresses);
                showFamousCities();
            }

            @Override
            public void onError(Throwable e) {
                Logger.log(e);
            }
        });

        // When this preference has never been given a value, the empty default triggers marking
        // today's news as shown.
        if (PreferenceStore.getString(context, "com.smartapps.studio.weatherFLAG_SHOW_WEATHER_NEWS", "").isEmpty()) {
            DailyNewsHelper.markNewsShownToday(context);
        }
    }

    boolean isLocationEnabled() {
        return AppSettings.isCurrentLocationEnabled(context);
    }

    boolean isOnboardingDone() {
        return AppSettings.isFirstTimeUseApp(context);
    }

    /**
     * Only the CLOSE_PROGRESS action has an effect, hiding both the progress and the loading
     * indicators. Other actions are only logged, null is ignored, and exceptions are logged.
     */
    public void handleAction(String action) {
        try {
            if (action != null) {
                Logger.log("action: " + action);

                if (action.equals("com.smartapps.studio.weather.CLOSE_PROGRESS")) {
                    if (getView() != null) {
                        getView().hideProgress();
                        getView().hideLoading();
                    }
                }
            }
        } catch (Exception rx) {
            Logger.logException(rx);
        }
    }

    /**
     * Cancels a pending load before starting a new one, so rapid calls collapse into the last.
     * After 200 ms the loaded copy replaces the shared list's contents on the main thread; errors
     * are only logged.
     */
    void scheduleAddressLoad() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        subscription = Single.<List<Address>>create(emitter -> loadAddresses(emitter)).delay(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> updateAddresses(addresses), e -> logError(e));
    }

    public void startLocationUpdates() {
        if (isLocationEnabled()) {
            locationTracker.requestLocation(context);
        }
    }

    /**
     * Hides progress and shows the empty state; locationId itself is not used.
     */
    @Override
    public void onLocationIdReady(long locationId) {
        if (getView() != null) {
            getView().hideProgress();
            getView().showEmptyState();
        }
    }

    @Override
    public void onLocationFailed(Exception error) {
        if (getView() != null) {
            getView().hideProgress();
        }
    }

    @Override
    public void logTiming(String eventType, long elapsed) {
        if (getView() != null) {
            getView().hideProgress();
        }

        // Runs only on the first settings pass and expects a stored current address. A code found
        // in LISTED_COUNTRY_CODES sets the temperature unit to F, and a code found in
        // FLAGGED_COUNTRY_CODES sets the wind unit to Mph. The two lists are checked
        // independently: a code in both gets both units, and a code in neither keeps the current
        // ones. The flag is then cleared so this does not run again.
        if (shouldSetUnits()) {
            Address address = weatherRepository.getActiveCurrentAddress();
            String countryCode = address.getCountry_code();

            // Default units depend on the country of the current address
            for (int i = 0; i < CountryCodes.LISTED_COUNTRY_CODES.length; i++) {
                if (CountryCodes.LISTED_COUNTRY_CODES[i].equals(countryCode)) {
                    saveTemperatureFormat("F");
                    break;
                }
            }

            for (int i = 0; i < CountryCodes.FLAGGED_COUNTRY_CODES.length; i++) {
                if (CountryCodes.FLAGGED_COUNTRY_CODES[i].equals(countryCode)) {
                    saveWindUnit("Mph");
                    break;
                }
            }
            markFirstLaunchDone();
        }
        // Runs on every call, not just the first pass, and does nothing without a view.
        showCurrentCountry();
    }

    /**
     * Shows screenName as an error. It then shows loading when current-location mode is on and the
     * stored current address is missing or at 0,0, the same unset test that loadAddressesAsync
     * uses.
     */
    @Override
    public void logScreen(String screenName) {
        if (getView() != null) {
            getView().hideProgress();
            getView().showError(screenName);

            if (isLocationEnabled()) {
                Address currentLocation = weatherRepository.getActiveCurrentAddress();

                if (currentLocation == null || (currentLocation.getLatitude() == 0 && currentLocation.getLongitude() == 0)) {
                    getView().showLoading();
                }
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();

        // Undoes the constructor's registrations and cancels the scheduleAddressLoad subscription;
        // a second call would fail when the receiver is unregistered again.
        markFirstTimeUseDone();
        context.unregisterReceiver(providersChangedReceiver);

        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, so view calls are allowed, but getView() is used
     * without a check and needs an attached view. ADDRESS_LIST_CHANGED swaps in a new list object,
     * passes it to the view and refreshes any widgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event.type == EventType.ADDRESS_LIST_CHANGED) {
            Logger.log("ADDRESS_LIST_CHANGED");
            addresses = new ArrayList<>(weatherRepository.getActiveAddresses());
            getView().setAddresses(addresses);
            WidgetUpdater.updateWidgetsIfPresent(context);

        } else if (event.type == EventType.CURRENT_LOCATION_DATA_CHANGED) {
            Logger.log("CURRENT_LOCATION_DATA_CHANGED");
            Address currentAddress = weatherRepository.getActiveCurrentAddress();
            getView().showAddressDetails(currentAddress);
        }
    }

    /**
     * Writes the daily-notification setting.
     */
    void setShowNotification(boolean show) {
        AppSettings.setDailyNotificationEnabled(context, show);
    }

    void setShowLockScreen(boolean show) {
        AppSettings.setLockScreenEnabled(context, show);
    }

    /**
     * Writes the ongoing-notification setting, which the constructor and checkPermissionsIfNeeded
     * read, not the daily one.
     */
    void setDailyNotification(boolean show) {
        AppSettings.setOngoingNotificationEnabled(context, show);
    }
}
