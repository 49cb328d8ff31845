/*
 * Refreshes stored weather for every active non-ad address as a foreground service, one fetch at a
 * time, then stops itself. onCreate raises the foreground notification, opens the shared
 * repository and calls startUpdate, which builds the id list from the database and starts
 * processNext. Each fetch callback moves to the next index, and once the list is used up,
 * stopUpdate removes the notification and stops the service. When auto update is on and the
 * network is up, DataUpdater is also started.
 */
package com.studio.weather.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import common.utils.DebugLog;
import common.utils.NetworkUtils;

import com.smartapps.studio.weather.R;
import com.studio.weather.datasource.DataRepository;
import com.studio.weather.datasource.remote.api.WeatherFetcher;
import com.studio.weather.data.models.Address;
import com.studio.weather.managers.DataUpdater;
import com.studio.weather.utils.WeatherUtils;
import com.studio.weather.utils.helpers.LocaleContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class UpdateDataService extends Service {
    private Context context;
    private DataRepository repository;
    private List<Long> addressIds;
    private int queueIndex = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets up a silent, badge-free channel and binds the builder to it; below Android O it does
     * nothing, and the builder keeps the id it was built with.
     */
    public static void createChannel(Context context, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("Update weather data Channel_ID", "Update weather data Channel_Name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setShowBadge(false);
            builder.setChannelId("Update weather data Channel_ID");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private void stopUpdate() {
        // Removes the foreground notification before stopping, so it does not linger.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Same queue walk as the alert services: the finally block advances queueIndex on every path,
     * so each id is tried once and the call after the last one returns null.
     */
    private Address nextAddress() {
        try {

            if (addressIds.isEmpty() && queueIndex == 0) {
                return repository.getDbHelper().getActiveNonAdsAddresses().get(0);
            }
            else if (!addressIds.isEmpty() && queueIndex < addressIds.size())
                return repository.getDbHelper().getAddress(addressIds.get(queueIndex));
            else
                return null;

        } catch (Exception ex) {
            DebugLog.logException(ex);
        } finally {
            queueIndex++;
        }
        return null;
    }

    /**
     * Nothing is read back after a fetch; either callback simply moves on to the next address.
     */
    private void processNext() {
        Address address = nextAddress();
        if (address != null) {
            new WeatherFetcher(this, new com.studio.weather.datasource.remote.WeatherFetchListener() {
                @Override
                public void onSuccess(String messgae, long addressId) {
                    processNext();
                }

                @Override
                public void onFailure(String messgae, long addressId) {
                    processNext();
                }
            }, repository.getDbHelper()).fetchWeather(address.getId(), address.getLatitude(), address.getLongitude(), true);
        } else if (queueIndex < addressIds.size() && !addressIds.isEmpty()) {
            processNext();
        } else {
            // Queue exhausted: the service stops itself.
            stopUpdate();
        }
    }

    private void loadAddressIds(){

        addressIds = new ArrayList<>();

        List<Address> addresses = repository.getDbHelper().getActiveNonAdsAddresses();

        // No active addresses: stop at once, before any fetch.
        if (WeatherUtils.isEmpty(addresses)) {
            stopUpdate();
            return;
        }

        for (Address address : addresses) {
            addressIds.add(address.getId());
        }

        processNext();
    }

    private void startForegroundNotification() {
        // Only Android O and later go to the foreground, under notification id 88; older versions
        // run as a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Update weather data Channel_ID");
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText(getString(R.string.lbl_loading_weather_data));
            builder.setOngoing(true);
            builder.setSmallIcon(R.drawable.cloudy);

            createChannel(context, builder);

            Notification notification = builder.build();

            startForeground(88, notification);
        }
    }

    private void startUpdate(){
        if (repository.getDbHelper() == null) {
            stopUpdate();
            return;
        }
        loadAddressIds();

        // DataUpdater starts right after the chain has begun, so the two may run at the same time.
        // It runs only when auto update is on and the device is connected.
        if (com.studio.weather.datasource.local.prefs.SettingsPrefs.isAutoUpdateEnabled(this) && NetworkUtils.isConnected(this)){
            new DataUpdater(this, null, repository.getDbHelper()).update(this);

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The locale-wrapped context builds the notification and its channel.
        context = LocaleContextWrapper.wrap(this);
        // The foreground notification goes up before the repository opens, and again in
        // onStartCommand for every start.
        startForegroundNotification();
        try {
            DataRepository.getInstance().open(this);
            repository = DataRepository.getInstance();
        }catch (Exception e) {
            e.printStackTrace();
            stopUpdate();
            return;
        }
        startUpdate();
    }

    @Override
    public void onDestroy() {
        if (repository != null)
            repository.close(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }
}
