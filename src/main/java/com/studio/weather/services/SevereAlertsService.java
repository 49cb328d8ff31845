/*
 * Posts a notification for every weather alert of the chosen locations that is in effect right
 * now. It runs the same one-at-a-time chain as the rain and snow reminder. onHandleWork opens the
 * repository, loads the alert address ids from preferences and starts processNext. processNext
 * checks each address's stored alerts, fetches fresh weather, checks again on success and moves to
 * the next slot. The work thread waits until running is cleared.
 */
package com.studio.weather.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.smartapps.studio.weather.R;
import com.studio.weather.datasource.remote.WeatherFetchListener;
import com.studio.weather.datasource.remote.api.WeatherFetcher;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.Alert;
import com.studio.weather.utils.WeatherUtils;
import com.studio.weather.utils.helpers.LocaleContextWrapper;
import com.studio.weather.ui.main.MainActivity;

import common.utils.DebugLog;

import java.util.List;

public class SevereAlertsService extends JobIntentService {
    /**
     * Request code for each alert's PendingIntent, so every alert keeps its own ALERT extra.
     */
    private int notificationId = 0;
    private com.studio.weather.datasource.DataRepository repository;
    private volatile boolean running = false;
    private Context appContext;
    /**
     * Alert address ids; when empty, only the first active non-ad address is checked.
     */
    private List<Long> addressIds;
    private volatile int queueIndex = 0;

    public static void schedule(Context context, Intent intent) {
        enqueueWork(context, SevereAlertsService.class, 12, intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    /**
     * Returns the address at queueIndex, or the first active non-ad address when no ids are set
     * and this is the first call. The finally block advances the index on every path, so after the
     * last id it returns null and the chain can end.
     */
    private Address nextAddress() {
        try {
            DebugLog.log("queue: "+queueIndex);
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

    private void processNext() {
        Address address = nextAddress();
        if (address != null) {
            notifyAlerts(address);
            new WeatherFetcher(appContext, new WeatherFetchListener() {
                @Override
                public void onSuccess(String messgae, long addressId) {
                    // Fresh data is loaded by id; alerts already posted from the stored data are
                    // posted again under the same tag and id, replacing rather than duplicating
                    // them.
                    notifyAlerts(repository.getDbHelper().getAddress(addressId));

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
            // Releases the wait loop in onHandleWork.
            running = false;
        }
    }

    private void loadAddressIds(){

        addressIds = com.studio.weather.datasource.local.prefs.SettingsPrefs.getSevereAlertAddressIds(appContext);

        processNext();
    }

    private void notifyAlerts(Address address) {

        if (address == null || address.getWeatherEntity() == null)
            return;

        if (WeatherUtils.isEmpty(address.getWeatherEntity().getAlerts()))
            return;

        for (Alert alert : address.getWeatherEntity().getAlerts()) {
            if (alert == null)
                continue;

            long now = System.currentTimeMillis();
            // Alert times are in seconds and both ends count: with time 1000 and expires 4600, the
            // alert is posted when now is anywhere from 1,000,000 to 4,600,000 ms inclusive.
            if (now >= (alert.getTime() * 1000L) && now <= (alert.getExpires() * 1000L)) {

                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The whole alert travels with the intent, alongside the address id, to the screen
                // that opens.
                intent.putExtra("ALERT", alert);
                intent.putExtra("address_id", address.getId());
                PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder;

                builder = new NotificationCompat.Builder(this, "severe_weather_warning_notification")

                        .setContentTitle(alert.getTitle())
                        .setContentText(alert.getDescription()).setContentIntent(contentIntent)
                        .setSmallIcon(R.drawable.ic_alert2);
                
                // Color comes from a resource rather than the fixed white used for the reminder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    builder.setColor(appContext.getResources().getColor(R.color.notification_color));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    builder.setGroup("GROUP_KEY_SEVERE_NOTIFICATIONS");

                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                NotificationManager mNotifyMgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Returning here leaves the rest of this address's alerts unposted too.
                if (mNotifyMgr == null)
                    return;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("severe_weather_warning_notification", getString(R.string.pref_severe_alerts), NotificationManager.IMPORTANCE_HIGH);
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                }

                // Every alert for one address shares id address + 1200 with its own tag, so each
                // active alert stays visible.
                mNotifyMgr.notify(alert.getTime() + ":" + alert.getTitle(), (int) (address.getId() + 1200), notification);
            }
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            com.studio.weather.datasource.DataRepository.getInstance().open(this);
            repository = com.studio.weather.datasource.DataRepository.getInstance();
        }catch (Exception e) {
            e.printStackTrace();
            stopSelf();
            return;
        }

        if (repository.getDbHelper() == null) {
            stopSelf();
            return;
        }

        // Set before loadAddressIds since the chain may finish and clear it before that call
        // returns.
        running = true;

        loadAddressIds();

        // Keep the work alive until every queued address has been handled
        while (running){}
    }

    @Override
    public void onDestroy() {
        // Closes the repository opened by onHandleWork.
        if (repository != null)
            repository.close(this);

        DebugLog.log("Destroy SevereAlertsService");

        super.onDestroy();
    }
}
