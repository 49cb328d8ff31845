/*
 * Checks chosen locations for rain or snow in the coming hour and posts a reminder when the chance
 * reaches the user's threshold. onHandleWork opens the shared repository, reads the address ids
 * from preferences and starts processNext, then holds its work thread until running turns false.
 * processNext takes one address from nextAddress, checks its stored weather, fetches fresh weather
 * and checks again on success. Both fetch callbacks then call processNext for the next queue slot.
 * running and queueIndex are volatile because the waiting loop reads them while the chain writes
 * them.
 */
package com.studio.weather.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.smartapps.studio.weather.R;
import com.studio.weather.datasource.remote.api.WeatherFetcher;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.utils.DateTimeUtils;
import com.studio.weather.utils.WeatherUtils;
import com.studio.weather.utils.TimeZoneUtils;
import com.studio.weather.utils.helpers.LocaleContextWrapper;
import com.studio.weather.ui.main.MainActivity;

import common.utils.DebugLog;

import java.util.List;

public class RainSnowReminderService extends JobIntentService {

    /**
     * Bumped per notification as the PendingIntent request code; intents that differ only in
     * extras would otherwise share one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite the
     * earlier address_id.
     */
    private int notificationId = 0;
    private volatile boolean running = false;
    private Context appContext;
    private com.studio.weather.datasource.DataRepository repository;
    /**
     * Ids chosen for reminders; an empty list makes nextAddress fall back to the first active
     * non-ad address, once.
     */
    private List<Long> addressIds;
    private volatile int queueIndex = 0;

    public static void schedule(Context context, Intent intent) {
        enqueueWork(context, RainSnowReminderService.class, 11, intent);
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

    private void checkPrecipitation(Address address) {
        if (address == null || address.getWeatherEntity() == null)
            return;

        Currently currently;
        WeatherEntity weatherEntity;

        weatherEntity = address.getWeatherEntity();
        if (weatherEntity == null)
            return;
        currently = weatherEntity.getCurrently();
        if (currently == null)
            return;

        // No current precipitation type means no reminder, whatever the hourly forecast says.
        if (TextUtils.isEmpty(currently.getPrecipType()))
            return;

        // Entry 1 of the hourly data, the slot after entry 0, is the one judged.
        DataHour hour = weatherEntity.getHourly().getData().get(1);
        // Probability is a fraction: 0.456 becomes 45.6 and rounds to 46, so against a stored
        // threshold of "40" the reminder is posted; 0.394 gives 39 and is dropped.
        int percent = (int) Math.round(hour.getPrecipProbability() * 100);
        StringBuilder title = new StringBuilder();
        StringBuilder message = new StringBuilder();

        if (percent >= Integer.parseInt(com.studio.weather.datasource.local.prefs.SettingsPrefs.getRainChanceThreshold(appContext))) {
            String precType;
            precType = getString(R.string.lbl_chance_of_rain);

            // Only an hour type equal to "snow" switches the label; any other type keeps the rain
            // wording.
            if (hour.getPrecipType().equals("snow"))
                precType = getString(R.string.lbl_chance_of_snow);


            String timeFormat = "HH:mm";

            if (com.studio.weather.datasource.local.prefs.SettingsPrefs.isTwelveHourFormat(appContext))
                timeFormat = "hh a";
            
            title.append(WeatherUtils.getPrecipTypeName(appContext, hour.getPrecipType())).append(" ").append(getString(R.string.lbl_alert_for)).append(" ").append(address.getFormattedAddress());
            // Hour time is in seconds, so it is scaled to milliseconds and shown in the location's
            // time zone, for example 15:00 or 03 PM, giving text shaped like "<type> <possible at>
            // 15:00, <chance of rain> <is> 46%."
            message.append(WeatherUtils.getPrecipTypeName(appContext, hour.getPrecipType())).append(" ").append(getString(R.string.lbl_possible_at)).append(" ").append(DateTimeUtils.formatTime(hour.getTime() * 1000L, TimeZoneUtils.getTimeZone(weatherEntity), timeFormat)).append(", ").append(precType.toLowerCase()).append(" ").append(getString(R.string.lbl_is)).append(" ").append(percent).append(getString(R.string.unit_percent)).append(".");
            showNotification(address, title.toString(), message.toString(), R.drawable.ic_umbrella);
        }
    }

    /**
     * Each call returns the address at queueIndex and advances the index, even on an exception,
     * through the finally block. With ids [5, 9] the calls yield address 5, address 9, then null.
     * With no ids, the first call yields the first active non-ad address and the next yields null.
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

    private void processNext() {

        Address address = nextAddress();

        if (address != null) {
            checkPrecipitation(address);
            new WeatherFetcher(appContext, new com.studio.weather.datasource.remote.WeatherFetchListener() {
                @Override
                public void onSuccess(String messgae, long addressId) {
                    // The address is read again by id so the check sees the weather just saved;
                    // both checks post under the same notification id, so the second replaces the
                    // first.
                    checkPrecipitation(repository.getDbHelper().getAddress(addressId));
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
            // Ends the wait loop in onHandleWork, letting the work finish.
            running = false;
        }
    }


    private void showNotification(Address address, String title, String message, int icon) {
        if (address == null)
            return;

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("address_id", address.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "weather_reminder")

                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(icon).setContentIntent(contentIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder.setColor(Color.WHITE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder.setGroup("GROUP_KEY_REMINDER_NOTIFICATIONS");

        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager mNotifyMgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr == null)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("weather_reminder", getString(R.string.lbl_jacket_umbrella_reminder), NotificationManager.IMPORTANCE_HIGH);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        // One reminder per address: the id is the address id plus 1300, so a newer reminder for
        // the same place replaces the older one.
        mNotifyMgr.notify((int) (address.getId() + 1300), notification);
    }



    private void loadAddressIds(){

        addressIds = com.studio.weather.datasource.local.prefs.SettingsPrefs.getRainSnowAddressIds(appContext);

        processNext();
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
        // Set before the chain starts because processNext may clear it synchronously; setting it
        // afterwards would leave the loop waiting on a chain that had already ended.
        running = true;

        loadAddressIds();

        // Keep the work alive until every queued address has been handled
        while (running){}
    }
    @Override
    public void onDestroy() {
        // Closes the repository opened in onHandleWork; it stays null when opening threw.
        if (repository != null)
            repository.close(this);

        DebugLog.log("Destroy RainSnowReminderService");

        super.onDestroy();
    }
}
