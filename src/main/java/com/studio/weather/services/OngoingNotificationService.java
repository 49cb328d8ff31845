/*
 * Keeps a foreground notification that shows current weather for one saved address and keeps it
 * refreshed. onStartCommand, the refresh broadcast and the 15-minute timer call
 * subscribeToAddressLoad, which picks the configured address on an io thread or falls back to the
 * first active one. refreshWeather then reads the stored weather for it, updates the notification,
 * and either resolves the device location for the current-location address or has
 * WeatherDataLoader fetch new weather. The listener callbacks reload stored weather, clear the
 * refreshing flag after 1.5 s and re-arm the timer on the main handler. Drawing runs on a worker
 * HandlerThread; until weather and its current conditions are both known a placeholder is shown,
 * and local broadcasts request refresh or stop.
 */
package com.studio.weather.services;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.DurationLogger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.smartapps.studio.weather.R;

import common.Logger;

import core.AppContainer;

import app.database.WeatherDataRepository;

import core.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import app.weather.location.WeatherDataLoader;

import app.weather.ui.LocationResolver;
import app.weather.ui.LocationResultListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import notifications.LanguageManager;
import notifications.OngoingNotificationHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import io.reactivex.schedulers.Schedulers;

import app.settings2.AppSettings;

public class OngoingNotificationService extends Service implements DurationLogger, LocationResultListener {
    /**
     * Result of the last loadAddresses; only checked for emptiness and used for its first element.
     */
    private List<Address> addresses;
    /**
     * Written on io threads by loadAddresses and loadWeatherFor, and on the main thread by the
     * observers.
     */
    private Address currentAddress;
    private LocationResolver widgetUpdater;
    /**
     * Id whose results are accepted; callbacks for any other id are ignored or only reset the
     * refreshing flag.
     */
    private long addressId;
    private WeatherDataRepository addressDao;
    /**
     * Every subscription is added here and cleared in onDestroy; it is also handed to the
     * WeatherDataLoader.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private WeatherDataLoader weatherFetcher;
    private WeatherEntity weatherEntity;
    private Currently currently;
    /**
     * Set when loadWeather starts and cleared by resetRefreshingAndUpdate or handleLoadError;
     * passed to the notification helper with each redraw.
     */
    private volatile boolean refreshing = false;
    private AppContainer repository;
    private Context context;
    /**
     * A Handler built without a looper binds to the thread creating the service, the main thread;
     * it runs the timers and delayed resets.
     */
    private final Handler mainHandler = new Handler();
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.log("mRunnableRefreshData");
            // When the setting is off the timer is not re-armed, so periodic refresh stops until
            // something else restarts it.
            if (!AppSettings.isOngoingNotificationEnabled(context)) {
                return;
            }
            subscribeToAddressLoad();
            scheduleRefresh();
        }
    };

    private HandlerThread workerThread;
    private ServiceHandler serviceHandler;
    private RefreshReceiver refreshReceiver;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Localized base context, so getString on the service returns text in the app language.
        super.attachBaseContext(LanguageManager.getLocalizedContext(newBase));
    }

    @Override
    public void onLocationIdReady(long id) {
        try {
            // Only the address currently shown is acted on; it is reloaded from the repository on
            // the calling thread before fetching.
            if (addressId == id) {
                currentAddress = addressDao.getAddress(id);
                fetchWeatherForAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void scheduleRefresh() {
        // Removing first keeps at most one pending refresh; 15 * 60_000 = 900000 ms, i.e. 15
        // minutes.
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.postDelayed(refreshRunnable, 15 * 60_000);
    }

    private void scheduleRefreshReset() {
        // Each call posts a separate reset; they are not deduplicated, so two quick callbacks
        // redraw twice.
        mainHandler.postDelayed(() -> resetRefreshingAndUpdate(), 1500);
    }

    private void fetchWeatherForAddress() {
        if (currentAddress != null) {
            // Created once and reused; it receives this service as its listener and shares the
            // service's disposables.
            if (weatherFetcher == null) {
                weatherFetcher = new WeatherDataLoader(context, this, addressDao);
                weatherFetcher.setDisposables(disposables);
            }

            weatherFetcher.loadWeather(addressId, currentAddress.getLatitude(), currentAddress.getLongitude(), true);
        }
    }

    private void stopServiceSafely() {
        try {
            stopForeground(true);
            stopSelf();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void logDuration(String logTag, long id) {
        // On a matching id the stored weather is reloaded on an io thread and applied on the main
        // thread; every path ends in a delayed reset and a re-armed 15-minute timer.
        if (addressId == id) {
            Single.<Pair<WeatherEntity, Currently>>create(emitter -> loadWeatherFor(id, emitter))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Pair<WeatherEntity, Currently>>() {
                        @Override
                        public void onSubscribe(Disposable subscribe) {
                            disposables.add(subscribe);
                        }

                        @Override
                        public void onSuccess(Pair<WeatherEntity, Currently> data) {
                            // Checked again because addressId can change while the io work runs.
                            // currently is replaced only when an entity exists, so a null entity
                            // leaves the old conditions but updateNotification still falls back to
                            // the placeholder.
                            if (addressId == id) {
                                weatherEntity = data.first;

                                if (data.first != null) {
                                    currently = data.second;
                                }
                            }
                            scheduleRefreshReset();
                        }

                        @Override
                        public void onError(Throwable e) {
                            scheduleRefreshReset();
                        }
                    });
        } else {
            scheduleRefreshReset();
        }

        scheduleRefresh();

    }

    private void resetRefreshingAndUpdate() {
        refreshing = false;
        updateNotification();
    }

    @Override
    public void onLocationFailed(Exception e) {
        // Location failures are handled 1.5 s later on the main thread, mirroring the delayed
        // reset after a load.
        mainHandler.postDelayed(this::handleLoadError, 1500);
    }

    @Override
    public void logCount(String tag, long count) {
        scheduleRefreshReset();
    }

    public void refreshAddressWeather() {
        // Posted to the main handler so the LocationResolver is created and used on the main
        // thread, even when called from an io thread.
        mainHandler.post(this::startWidgetUpdates);
    }

    private void startWidgetUpdates() {
        if (widgetUpdater == null) {
            // Created once with the container's repository; this service is passed as its
            // LocationResultListener.
            widgetUpdater = new LocationResolver(context, this, repository.getRepository());
        }

        widgetUpdater.requestLocation(context);
    }

    /**
     * Holds the service only weakly and defines no message handling; it exists to run posted
     * drawing tasks on the worker thread's looper.
     */
    private static final class ServiceHandler extends Handler {
        private final WeakReference<OngoingNotificationService> serviceRef;

        public ServiceHandler(OngoingNotificationService service, Looper looper) {
            super(looper);
            serviceRef = new WeakReference<>(service);
        }

    }

    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNotification();
            subscribeToAddressLoad();
        }
    }

    /**
     * Runs on an io thread; loadWeather has checked that currentAddress is non-null. The pair
     * holds null conditions when no weather is stored.
     */
    private void loadCurrentWeather(SingleEmitter<Pair<WeatherEntity, Currently>> emitter) {
        final WeatherEntity weatherEntity = currentAddress.getWeatherEntity();


        Currently currently = null;
        if (weatherEntity != null) {
            currently = weatherEntity.getCurrently();
        }
        Pair<WeatherEntity, Currently> data = new Pair<>(weatherEntity, currently);

        // Skips emitting once the subscription has been disposed, for example after onDestroy
        // cleared the disposables.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(data);
        }
    }

    public void refreshWeather() {
        loadWeather(false);
    }

    /**
     * With fetchHistory false and a current-location address, the device location is resolved
     * first; otherwise weather is fetched straight for the saved coordinates. A read error only
     * re-posts the placeholder notification.
     */
    public void loadWeather(boolean fetchHistory) {
        if (currentAddress != null) {
            refreshing = true;

            Single.create(this::loadCurrentWeather).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Pair<WeatherEntity, Currently>>() {
                        @Override
                        public void onSubscribe(Disposable subscribe) {
                            disposables.add(subscribe);
                        }

                        @Override
                        public void onSuccess(Pair<WeatherEntity, Currently> dataLoad) {
                            weatherEntity = dataLoad.first;
                            if (dataLoad.first != null) {
                                currently = dataLoad.second;
                            }
                            updateNotification();
                            if (currentAddress.getIsCurrentAddress() && !fetchHistory) {
                                refreshAddressWeather();
                            } else {
                                fetchWeatherForAddress();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            startForegroundNotification();
                        }
                    });
        }
    }

    private void handleLoadError() {
        // With nothing stored, weather is fetched for the saved address; otherwise the existing
        // data is redrawn with refreshing cleared.
        refreshing = false;
        if (weatherEntity == null) {
            fetchWeatherForAddress();
        } else {
            updateNotification();
        }

    }


    public void updateNotification() {
        // Both parts are needed to draw real content; drawing is posted to the worker thread,
        // while the placeholder path calls startForeground on the current thread.
        if (weatherEntity != null && currently != null) {
            serviceHandler.post(this::updateNotificationView);
        } else {
            startForegroundNotification();
        }
    }

    private void updateNotificationView() {
        // Checked again because the fields can change between posting and running on the worker
        // thread.
        if (weatherEntity != null && currently != null) {
            OngoingNotificationHelper.showForegroundNotification(this,
                    context, currentAddress, weatherEntity,
                    currently, refreshing);
        }
    }


    private void loadWeatherFor(long addressId, SingleEmitter<Pair<WeatherEntity, Currently>> emitter) {
        // Replaces currentAddress with a fresh repository copy; if getAddress returns null the
        // dereference throws, Single.create passes it to onError, and the reset is still
        // scheduled.
        currentAddress = addressDao.getAddress(addressId);
        final WeatherEntity weatherEntity = currentAddress.getWeatherEntity();

        Currently currently = null;
        if (weatherEntity != null) {
            currently = weatherEntity.getCurrently();
        }


        Pair<WeatherEntity, Currently> pair = new Pair<>(weatherEntity, currently);


        if (!emitter.isDisposed()) {
            emitter.onSuccess(pair);
        }
    }

    private void loadAddresses(SingleEmitter<Address> emitter) {
        Address address = null;
        repository = AppContainer.getInstance();
        // Looks the repository up again on each load with the localized context, replacing the one
        // set in onCreate.
        addressDao = repository.getRepository(context);

        addresses = addressDao.getActiveNonAdsAddresses();

        if (addresses != null && !addresses.isEmpty()) {
            // A configured id above 0 that names an active address wins, e.g. id 7 and active; id
            // 0, an unknown id or an inactive address falls back to the first active address.
            long locationId = AppSettings.getOngoingNotificationLocation(context);
            address = addressDao.getAddress(locationId);

            if ((locationId > 0) &&
                    address != null && address.getIsActive()) {

                addressId = address.getId();

            } else {
                address = addresses.get(0);
                if (address != null) {
                    addressId = address.getId();
                    currentAddress = address;
                    // In the fallback branch refreshWeather also runs here on the io thread,
                    // before onSuccess sets the same address and calls it again on the main
                    // thread.
                    refreshWeather();
                }
            }
        }

        // With no active addresses, address stays null; RxJava 2 turns onSuccess(null) into an
        // error, so the observer's onError stops the service.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(address);
        }

    }

    private static void startServiceCompat(Context context) {
        try {
            Intent intent = new Intent(context, OngoingNotificationService.class);
            // startForegroundService on O+, which obliges the service to call startForeground
            // soon; onCreate does that first.
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void sendRefreshBroadcast(Context context) {
        if (context != null) {
            // Local broadcast, so only receivers registered in this process, here RefreshReceiver,
            // receive it.
            Intent intent = new Intent("REFRESH_ONGOING_NOTIFICATION");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private void subscribeToAddressLoad() {
        try {
            Single.<Address>create(emitter -> OngoingNotificationService.this.loadAddresses(emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Address>() {
                        @Override
                        public void onSubscribe(Disposable subscribe) {

                            disposables.add(subscribe);
                        }

                        @Override
                        public void onSuccess(Address address) {
                            currentAddress = address;
                            refreshWeather();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any load failure, including the null address from an empty list,
                            // stops the service.
                            OngoingNotificationService.this.stopServiceSafely();
                            Logger.log(e);
                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void registerRefreshReceiver() {
        try {
            // The receiver object is reused; only the registration is repeated.
            if (refreshReceiver == null) {

                refreshReceiver = new RefreshReceiver();
            }
            IntentFilter filter = new IntentFilter("REFRESH_ONGOING_NOTIFICATION");
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerStopReceiver() {
        try {
            IntentFilter filterStopTimer = new IntentFilter();
            filterStopTimer.addAction("ACTION_STOP_ONGOING_NOTIFICATION_SERVICE");
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(stopReceiver, filterStopTimer);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private void startForegroundNotification() {
        try {
            // The placeholder is shown only on O+; on older versions this method does nothing and
            // startForeground is never called from here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, OngoingNotificationHelper.channelId);
                builder
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(com.smartapps.studio.weather.R.string.lbl_ongoing_notification_get_data))
                        .setOngoing(true)
                        .setSmallIcon(com.smartapps.studio.weather.R.drawable.forecast);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
                }
                OngoingNotificationHelper.createChannel(context, builder);
                // From Q the foreground service type is passed explicitly as data sync.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(OngoingNotificationHelper.notificationId, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                } else {
                    startForeground(OngoingNotificationHelper.notificationId, builder.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                // Only this exact action stops the service; the filter already limits it, so the
                // check is a second guard.
                if (intent.getAction().equals("ACTION_STOP_ONGOING_NOTIFICATION_SERVICE")) {
                    stopServiceSafely();
                }
            }
        }
    };

    public static void start(Context context) {
        if (context != null) {
            // Posted to the main looper, so callers on any thread can use it.
            new Handler(Looper.getMainLooper()).post(() -> startServiceCompat(context));
        }
    }

    public static void stop(Context context) {
        if (context != null) {
            // Works only while the service is running and its stopReceiver is registered;
            // otherwise the broadcast has no receiver and nothing happens.
            Intent intent = new Intent("ACTION_STOP_ONGOING_NOTIFICATION_SERVICE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private void unregisterRefreshReceiver() {
        try {
            if (refreshReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterStopReceiver() {
        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(stopReceiver);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = LanguageManager.getLocalizedContext(this);
        // Foreground is entered before anything else can fail, then the repository, receivers and
        // worker thread are set up; the worker must exist before updateNotification can post to
        // it.
        startForegroundNotification();
        AppContainer.getInstance().register(this);
        repository = AppContainer.getInstance();
        addressDao = repository.getRepository();
        registerRefreshReceiver();
        registerStopReceiver();

        workerThread = new HandlerThread("MusicService");
        workerThread.start();
        serviceHandler = new ServiceHandler(this, workerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        // Teardown unregisters from the container, tells the widgets service to refresh, drops the
        // receivers, cancels pending handler tasks, subscriptions and any location request, then
        // removes the notification and stops the worker thread.
        if (repository != null) {
            repository.unregister(this);
        }

        WidgetsControllerService.sendRefreshNotification(this);

        unregisterRefreshReceiver();
        unregisterStopReceiver();
        mainHandler.removeCallbacksAndMessages(null);
        disposables.clear();

        if (widgetUpdater != null) {
            widgetUpdater.cancelRequest();
        }

        // context is non-null here because onCreate set it before anything that could fail.
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
        mNotificationManager.cancel(OngoingNotificationHelper.notificationId);
        serviceHandler.removeCallbacksAndMessages(null);
        // quitSafely lets messages already due finish, then ends the worker thread.
        workerThread.quitSafely();
        Logger.log("onDestroy");

        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recomputed on every start so a language change applies to later notifications.
        context = LanguageManager.getLocalizedContext(this);
        if (!AppSettings.isOngoingNotificationEnabled(context)) {
            // startForeground is still called before stopping, since the service may have been
            // started with startForegroundService; START_STICKY is returned on both paths.
            startForegroundNotification();
            OngoingNotificationHelper.cancelNotification(context);
            stopServiceSafely();
            return START_STICKY;
        }
        // Shows what is already known, or the placeholder, before the address and weather are
        // reloaded.
        updateNotification();

        subscribeToAddressLoad();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
