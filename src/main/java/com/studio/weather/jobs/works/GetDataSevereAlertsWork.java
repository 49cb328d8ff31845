/*
 * One-shot WorkManager job that walks the locations chosen for severe alerts and posts a
 * notification for every alert in force at each. doWork loads the AppContainer, sets busy and
 * calls loadAddresses. fetchWeather takes an address from nextAddress, shows alerts from its
 * stored weather, then lets a WeatherDataLoader refresh it. The loader's callback shows alerts for
 * the refreshed address and calls fetchWeather again. The chain ends when nextAddress has nothing
 * left, which clears busy and lets doWork return.
 */
package com.studio.weather.jobs.works;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.api.DurationLogger;

import com.blankj.utilcode.util.LogUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.Alert;
import com.studio.weather.ui.main.MainActivity;

import common.Logger;

import core.AppContainer;

import java.util.List;

import app.weather.location.WeatherDataLoader;

import app.settings2.AppSettings;

import app.util.GpsUtils;
import app.util.WeatherUtils;

public class GetDataSevereAlertsWork extends Worker
{
    private Context appContext;
    /**
     * Request code for each alert's PendingIntent, raised per alert so intents carrying different
     * alerts stay distinct.
     */
    private int notificationId = 0;
    private int queueIndex=0;
    private AppContainer repository;
    private List<Long> addressIds;

    public GetDataSevereAlertsWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        appContext = context.getApplicationContext();
    }

    private volatile boolean busy = false;

    /**
     * An alert counts as in force when now lies between its start and its expiry, both inclusive.
     * Both times are in seconds and are multiplied by 1000 to match the millisecond clock.
     * Example: time 1000 and expires 4600 match clock values from 1,000,000 to 4,600,000.
     */
    private void showSevereAlerts(Address address){
        if (address != null && address.getWeatherEntity() != null) {
            if(WeatherUtils.isNullOrEmpty(address.getWeatherEntity().getAlerts())) return;

            for (Alert alert : address.getWeatherEntity().getAlerts()) {
                long now = System.currentTimeMillis();
                if (alert != null
                        && now >= alert.getTime()*1000L
                        && now <= alert.getExpires()*1000L
                ) {
                    Intent notifyIntent = new Intent(appContext, MainActivity.class);
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Passing the Alert itself as an extra requires Alert to be Parcelable or
                    // Serializable.
                    notifyIntent.putExtra("ALERT", alert);
                    notifyIntent.putExtra("address_id", address.getId());

                    PendingIntent contentIntent = PendingIntent.getActivity(appContext, notificationId++,
                            notifyIntent, GpsUtils.getDefaultPendingFlags());

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, "severe_weather_warning_notification")
                            .setContentTitle(alert.getTitle()).setContentText(alert.getDescription())
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.drawable.ic_alert2);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        notificationBuilder.setColor(appContext.getResources().getColor(R.color.notification_color));
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) notificationBuilder.setGroup("GROUP_KEY_SEVERE_NOTIFICATIONS");

                    // The notification id is the address id + 1200 and each alert has its own
                    // tag, so every alert in force for the same location stays shown.
                    Notification notification = notificationBuilder.build();
                    // Auto cancel the notification when it's clicked
                    notification.flags = Notification.FLAG_AUTO_CANCEL;

                    final NotificationManager notificationManager = (NotificationManager)
                            appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Returning here also skips the remaining alerts of this address.
                    if (notificationManager == null) return;

// create the channel
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel("severe_weather_warning_notification",
                                appContext.getString(R.string.pref_severe_alerts),
                                NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    }

// Show the notification
                    notificationManager.notify(alert.getTime() + ":" + alert.getTitle(), (int) (address.getId() + 1200), notification);

                }
            }
        }
    }

    public static void enqueueWork(Context c) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetDataSevereAlertsWork.class).build();
        WorkManager.getInstance(c).enqueue(request);
    }

    /**
     * With no configured ids, the first call returns the first active non-ads address and later
     * calls return null. Otherwise it returns the address at queueIndex, or null past the end or
     * on a failed lookup. The finally block raises queueIndex on every call.
     */
    private Address nextAddress() {
        try{
            Logger.debug("queue: "+queueIndex);
            if(addressIds.isEmpty() && queueIndex==0) {
                List<Address> addresses = repository.getRepository().getActiveNonAdsAddresses();
                return addresses.get(0);
            } else if(!addressIds.isEmpty() && queueIndex < addressIds.size()) {
                return repository.getRepository().getAddress(addressIds.get(queueIndex));
            }
        }catch (Exception e){
            Logger.error(e);
        }finally {
            ++queueIndex;
        }
        return null;
    }

    /**
     * Addresses are handled strictly one after another: the next fetchWeather runs only from the
     * loader callback or after a null address.
     */
    private void fetchWeather(){
        Address address = nextAddress();
        if (address != null) {
            showSevereAlerts(address);

            WeatherDataLoader loader = new WeatherDataLoader(appContext, new DurationLogger() {
                @Override
                public void logDuration(String message, long value) {
                    // value is used as the address id and reloaded, so the alerts come from the
                    // refreshed weather.
                    showSevereAlerts(repository.getRepository().getAddress(value));
                    fetchWeather();
                }

                @Override
                public void logCount(String type, long count) {
                    fetchWeather();
                }
            }, repository.getRepository());

            loader.loadWeather(address.getId(), address.getLatitude(), address.getLongitude(), true);

        } else {
            // Ends the chain once queueIndex passes the configured ids or none are configured;
            // otherwise a failed lookup is skipped and the next index is tried.
            if (!(queueIndex < addressIds.size()) || addressIds.isEmpty()) {
                busy = false;
            } else {
                fetchWeather();
            }
        }
    }

    private void loadAddresses(){
        // Read from the severe-alert settings on each run; an empty list falls back to the first
        // active non-ads address.
        addressIds = AppSettings.getSevereAlertsLocations(appContext);
        fetchWeather();
    }

    @Override
    public @NonNull Result doWork() {
        LogUtils.e("GetDataSevereAlertsWork - doWork");
        // The context kept here is the application context, not a localized one.
        if(appContext==null) appContext = getApplicationContext();

        try {
            AppContainer container = AppContainer.getInstant();
            container.load(appContext);
            repository = AppContainer.getInstant();
        } catch (Exception e){
            e.printStackTrace();
            return Result.failure();
        }

        // No repository means no address lookups, so the run ends as a failure, which WorkManager
        // does not retry.
        if(repository.getRepository()==null){
            return Result.failure();
        }

        // Must be set before loadAddresses, since the chain can clear busy before loadAddresses
        // returns, e.g. when nextAddress finds nothing.
        busy = true;

        loadAddresses();

        // Wait until every queued address has been processed
        while (busy) { }

        return Result.success();
    }
}
