/*
 * Runs a foreground service that, when the daily news check allows it, shows a weather news
 * overlay dialog for the first active address and then stops itself. onCreate posts the foreground
 * notification, registers on the EventBus and loads the address on an io thread. The result
 * arrives on the main thread, where cached weather is shown at once and either a location lookup
 * or a weather fetch follows. The location and weather callbacks feed back into showWeatherNews,
 * which creates the dialog once and afterwards only reloads its data. Dismissing the dialog, a
 * failed load or a missing overlay permission clears state and stops the service, and sticky
 * interstitial events hold the dialog back while one is visible.
 */
package com.studio.weather.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.api.DurationLogger;
import common.Logger;
import common.OverlayPermissions;
import app.database.WeatherDataRepository;
import app.weather.location.WeatherDataLoader;
import app.weather.ui.DailyNewsHelper;
import app.weather.ui.LocationResolver;
import app.weather.ui.LocationResultListener;
import app.util.WeatherUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.ui.news.WeatherNewsDialog;
import com.smartapps.studio.weather.R;

import events.Event;
import events.EventType;

import notifications.LanguageManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import core.disposables.CompositeDisposable;

import core.AppContainer;

public class WeatherNewsService extends Service implements DurationLogger, LocationResultListener, DialogInterface.OnDismissListener {

    /**
     * Holds the address load subscription and is also handed to each WeatherDataLoader, so
     * onDestroy can dispose all of them in one call.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    private WeatherDataRepository addressRepository;
    private Context context;
    private Address address;
    private WeatherEntity weatherEntity;
    private WeatherNewsDialog newsDialog;
    /**
     * Set from sticky INTERSTITIAL_LOADING events; while true, showWeatherNews neither creates nor
     * refreshes the dialog.
     */
    private boolean interstitialVisible = false;

    /**
     * On Android O and later, creates a silent, badge-free channel only when it does not exist
     * yet. The builder's channel id is set only in that creation branch, so callers must already
     * have built it with the same id, as startForegroundNotification does.
     */
    public static void ensureNotificationChannel(Context context, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat compat = NotificationManagerCompat.from(context);
            if (compat.getNotificationChannel("Weather News Channel_ID") == null) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("Weather News Channel_ID", "Weather News Channel_Name", NotificationManagerCompat.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.enableLights(false);
                channel.setShowBadge(false);
                builder.setChannelId("Weather News Channel_ID");
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    private void refreshWeatherView() {
        // Asks the resolver for the device location; it reports back through onLocationIdReady or
        // onLocationFailed on this service.
        final LocationResolver locationResolver = new LocationResolver(context, this, addressRepository);
        locationResolver.requestLocation(context);

    }

    private void fetchWeatherForAddress() {
        // Does nothing until an address has been loaded; the shared disposables let onDestroy
        // cancel a fetch that is still running.
        if (address != null) {
            final WeatherDataLoader dataFetcher = new WeatherDataLoader(context, this, addressRepository);
            dataFetcher.setDisposables(disposables);
            dataFetcher.loadWeather(address.getId(), address.getLatitude(), address.getLongitude(), false);
        }
    }

    private void stopService() {
        // Removes the foreground notification before stopping, so it does not outlive the service.
        stopForeground(true);
        stopSelf();
    }

    private void loadCurrentAddress() {
        // Checks the daily news schedule first, so no database work starts when no news is due.
        if (!DailyNewsHelper.shouldShowNewsNow(context)) {
            stopService();
            return;
        }
        // Reads the address on an io thread and delivers it on the main thread, where the dialog
        // is shown.
        Single.<Address>create(emitter -> {
            resolveAddress(emitter);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Address>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Registering the subscription lets onDestroy cancel a load that has not
                        // finished.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Address address) {
                        WeatherNewsService.this.address = address;
                        try {
                            weatherEntity = WeatherNewsService.this.address.getWeatherEntity();
                            if (weatherEntity != null) {
                                showWeatherNews(weatherEntity);
                            }
                            // A current-location address with overlay permission and GPS on gets a
                            // fresh location lookup; otherwise the weather is refetched only if it
                            // is missing or stale. Example: weather updated 20 minutes ago is
                            // 1,200,000 ms old, which is above 900000, so fetchWeatherForAddress
                            // runs.
                            if (WeatherNewsService.this.address.getIsCurrentAddress() &&
                                    OverlayPermissions.canDrawOverlays(context)
                                    && WeatherUtils.isGpsEnabled(context)) {
                                refreshWeatherView();
                            } else if (weatherEntity == null || System.currentTimeMillis() - weatherEntity.getUpdated() > 900000L) {
                                // Cached weather older than 15 minutes is fetched again.
                                fetchWeatherForAddress();
                            }
                        } catch (Exception e) {
                            // Any failure while reading or showing the weather ends the service
                            // rather than leaving it running without a dialog.
                            Logger.error(e);
                            stopService();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also reached when resolveAddress throws, for example on an empty address
                        // list, since Single.create passes such exceptions to onError.
                        Logger.warn(e);
                        stopService();
                    }
                });
    }

    private void resolveAddress(io.reactivex.SingleEmitter<Address> emitter) {
        // Assigns the repository field here, on the io thread; the location and weather callbacks
        // later use it and see null until this has run.
        addressRepository = AppContainer.getInstance().getRepository(context);
        final List<Address> addresses = addressRepository.getActiveAddresses();
        // Skips emitting when the subscription was already disposed, such as after onDestroy.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(addresses.get(0));
        }
    }

    private void startForegroundNotification() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only Android O and later get the notification and the startForeground call;
                // earlier versions run without one.
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Weather News Channel_ID");
                builder.setContentTitle(getString(R.string.app_name));
                builder.setContentText(getString(com.smartapps.studio.weather.R.string.lbl_today_weather_news));
                builder.setOngoing(true);
                builder.setSmallIcon(com.smartapps.studio.weather.R.drawable.forecast);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // On Android S and later this asks for the notification to show immediately,
                    // rather than after the system's usual delay for foreground services.
                    builder.setForegroundServiceBehavior(androidx.core.app.NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
                }
                ensureNotificationChannel(context, builder);
                // The same id is used on every call, so repeated calls from onCreate and
                // onStartCommand update one notification.
                int id = 89;

                // Android 14 and later require a foreground service type, here the special-use
                // type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(id, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                } else {
                    startForeground(id, builder.build());
                }
            }
        } catch (Exception e) {
            // Failures such as a refused foreground start are logged and reported, and the service
            // keeps running.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void showWeatherNews(@Nullable WeatherEntity weatherEntity) {
        // Without a context (after onDismiss or onDestroy) or without overlay permission, the
        // service stops instead of showing anything.
        if (context == null || !OverlayPermissions.isOverlayAllowed(context)) {
            stopService();
            return;
        }
        if (!interstitialVisible && weatherEntity != null) {
            // The dialog is created once with this service as its dismiss listener; later weather
            // updates only reload it.
            if (newsDialog == null) {
                newsDialog = new WeatherNewsDialog();
                newsDialog.show(context, address, weatherEntity, this);
            } else {
                newsDialog.loadWeather(weatherEntity);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LanguageManager's localized context before anything else
        // uses it, so resource lookups such as getString go through it.
        super.attachBaseContext(LanguageManager.getLocalizedContext(newBase));
    }

    @Override
    public void onLocationIdReady(long locationId) {
        // Ignored after dismissal or destruction, when context is null. With no weather yet, the
        // new address is fetched; otherwise only the open dialog's address is updated.
        if (context != null) {
            if (addressRepository != null) {
                address = addressRepository.getAddress(locationId);
                if (weatherEntity == null) {
                    fetchWeatherForAddress();
                } else {
                    if (newsDialog != null) {
                        newsDialog.updateAddress(address);
                    }
                }
            }
        }
    }

    @Override
    public void logDuration(String weatherId, long addressId) {
        // Reloads the address from the repository to get its stored weather, then shows the dialog
        // or refreshes it.
        if (context != null) {
            if (addressRepository != null) {
                address = addressRepository.getAddress(addressId);
                weatherEntity = address.getWeatherEntity();
                showWeatherNews(weatherEntity);
            }
        }
    }

    @Override
    public void onLocationFailed(Exception error) {
        if (address != null) {
            // When location fails, falls back to the stored address if it has cached weather or
            // nonzero coordinates. An address at 0,0 with no weather has nothing to fetch, so the
            // service is dismissed.
            if (weatherEntity != null || address.getLatitude() != 0 || address.getLongitude() != 0) {
                fetchWeatherForAddress();
            } else {
                onDismiss(null);
            }
        } else {
            onDismiss(null);
        }
    }

    @Override
    public void logCount(String weatherId, long addressId) {
        // A failure ends the service only when there is no weather to show; cached weather keeps
        // the dialog open.
        if (weatherEntity == null) {
            onDismiss(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageManager.getLocalizedContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service itself is the context; onDismiss and onDestroy null it, and the callbacks
        // check it before acting.
        context = this;
        // The foreground notification goes up before the slow address load, because a service
        // started in the foreground must call startForeground promptly.
        startForegroundNotification();
        // A sticky interstitial event is delivered during registration, so interstitialVisible is
        // already set before the asynchronous load can show the dialog.
        EventBus.getDefault().register(this);
        loadCurrentAddress();
    }

    @Override
    public void onDestroy() {
        context = null;
        if (newsDialog != null) {
            newsDialog.release();
        }
        // Disposing cancels the address load and any fetch that shares these disposables.
        disposables.dispose();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also called with null from the failure paths. It drops the dialog, then clears context
        // and weather so late callbacks find nothing to act on, and finally stops.
        if (newsDialog != null) {
            newsDialog.unbindViews();
            newsDialog = null;
        }
        context = null;
        weatherEntity = null;
        stopService();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event.type == EventType.INTERSTITIAL_LOADING) {
            // The event value is cast to Boolean; when the interstitial goes away, the held-back
            // weather is shown.
            interstitialVisible = (Boolean) event.getValue();
            if (!interstitialVisible && weatherEntity != null) {
                showWeatherNews(weatherEntity);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeats the foreground start for every start request and stops at once when news is
        // disabled.
        startForegroundNotification();
        if (!DailyNewsHelper.isNewsEnabled(this)) {
            stopService();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
