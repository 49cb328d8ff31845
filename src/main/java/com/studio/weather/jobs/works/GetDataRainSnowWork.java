/*
 * One-shot WorkManager job that checks the chosen locations one by one and posts a reminder when
 * the next hour's rain or snow chance reaches the user's threshold. doWork loads the AppContainer,
 * sets busy and calls loadAddresses. fetchWeather then takes an address from nextAddress, checks
 * its stored weather, and starts a WeatherDataLoader whose callback checks the refreshed address
 * and calls fetchWeather again. When nextAddress has nothing left, busy is cleared and doWork's
 * wait ends. repository, addressIds and queueIndex are shared across this chain.
 */
package com.studio.weather.jobs.works;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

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
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.ui.main.MainActivity;

import common.Logger;

import core.AppContainer;

import java.util.List;

import app.weather.location.WeatherDataLoader;

import notifications.LanguageManager;

import app.settings2.AppSettings;

import app.util.DateFormatUtils;
import app.util.GpsUtils;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;

public class GetDataRainSnowWork extends Worker
{
    private Context appContext;
    /**
     * Request code for each content PendingIntent, raised per notification so the intents in one
     * run stay distinct.
     */
    private int notificationId = 0;
    /**
     * Index into addressIds of the next address; nextAddress raises it on every call, even when
     * the lookup fails.
     */
    private int queueIndex=0;
    private AppContainer repository;
    private List<Long> addressIds;

    public GetDataRainSnowWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        appContext = context.getApplicationContext();
    }

    /**
     * Volatile so the wait in doWork sees fetchWeather clearing it from whichever thread the
     * loader callback uses.
     */
    private volatile boolean busy = false;

    private void notifyRainChance(Address address){
        if (address != null && address.getWeatherEntity() != null) {
            WeatherEntity weatherEntity = address.getWeatherEntity();
            if(weatherEntity==null) return;
            Currently currently = weatherEntity.getCurrently();
            // Only locations whose current conditions name a precipitation type are checked
            // further; a null or empty type stops here.
            if(currently==null || TextUtils.isEmpty(currently.getPrecipType())) return;

            DataHour secondData = weatherEntity.getHourly().getData().get(1);
            // The probability is a 0..1 fraction: 0.456 becomes round(45.6) = 46.
            int chance = (int) Math.round(secondData.getPrecipProbability() * 100.0);

            StringBuilder title = new StringBuilder();
            StringBuilder content = new StringBuilder();

            // The threshold is a numeric string: with "40", a chance of 46 notifies and 39 does
            // not.
            if( chance >= Integer.parseInt(AppSettings.getRainSnowChanceOfPrecipitation(appContext)) ){

                String precipType = appContext.getString(R.string.lbl_chance_of_rain);
                if(secondData.getPrecipType().equals("snow")){
                    precipType = appContext.getString(R.string.lbl_chance_of_snow);
                }

                String timePattern = "hh a";
                if(!AppSettings.is12HourFormat(appContext)) timePattern = "HH:mm";

                title.append(WeatherUtils.getPrecipTypeLabel(appContext, secondData.getPrecipType())).append(" ").append(appContext.getString(R.string.lbl_alert_for)).append(" ").append(address.getFormattedAddress());
                // Hour times are in seconds, hence the multiplication by 1000; the time is shown
                // with the location's own offset taken from the weather data.
                content.append(WeatherUtils.getPrecipTypeLabel(appContext, secondData.getPrecipType())).append(" ").append(appContext.getString(R.string.lbl_possible_at)).append(" ")
                        .append(DateFormatUtils.formatPattern(secondData.getTime()*1000L, WeatherDisplayHelper.getTimeZoneOffset(weatherEntity), timePattern))
                        .append(", ").append(precipType.toLowerCase())
                        .append(" ").append(appContext.getString(R.string.lbl_is)).append(" ")
                        .append(chance).append(appContext.getString(R.string.unit_percent)).append(".");

                showNotification(address, title.toString(), content.toString(), R.drawable.ic_umbrella);
            }
        }
    }

    public static void enqueueWork(Context c) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetDataRainSnowWork.class).build();
        WorkManager.getInstance(c).enqueue(request);

    }

    /**
     * On the first call with no ids configured, returns the first active non-ads address. While
     * configured ids remain, returns the address at queueIndex. Otherwise, or when a lookup
     * throws, returns null. With no ids, queueIndex is 1 after the first call, so the next call
     * returns null.
     */
    private Address nextAddress() {
        try{
            if(addressIds.isEmpty() && queueIndex==0) {
                List<Address> addresses = repository.getRepository().getActiveNonAdsAddresses();
                return addresses.get(0);
            } else if(!addressIds.isEmpty() && queueIndex < addressIds.size()) {
                return repository.getRepository().getAddress(addressIds.get(queueIndex));
            }
        } catch (Exception e){
            Logger.error(e);
        }finally {
            ++queueIndex;
        }

        return null;
    }

    private void fetchWeather(){
        Address address = nextAddress();
        if (address != null) {
            // Checked once from the stored weather and again after the refresh. The notification
            // id depends only on the address, so for the same address the later notification
            // replaces the earlier one.
            notifyRainChance(address);

            WeatherDataLoader loader = new WeatherDataLoader(appContext, new DurationLogger() {
                @Override
                public void logDuration(String message, long value) {
                    // The long value is used as an address id and reloaded to read its refreshed
                    // weather.
                    notifyRainChance(repository.getRepository().getAddress(value));
                    fetchWeather();
                }

                // This callback moves on to the next address without notifying.
                @Override
                public void logCount(String type, long count) {
                    fetchWeather();
                }
            }, repository.getRepository());
            loader.loadWeather(address.getId(), address.getLatitude(), address.getLongitude(), true);

        } else {
            // A null with ids left means the lookup at the previous index failed or found nothing,
            // so the next index is tried. For example, with ids [5, 8] and id 5 failing,
            // queueIndex is now 1 and 8 comes next. Once the index passes the list, or the list is
            // empty, busy is cleared.
            if (!(queueIndex < addressIds.size()) || addressIds.isEmpty()) {
                busy = false;
            } else {
                fetchWeather();
            }
        }
    }

    /**
     * One notification per address, with id equal to the address id + 1300, e.g. 1307 for address
     * 7, so a newer reminder replaces the older one.
     */
    private void showNotification(Address address, String contentTitle, String contentText, int smallIconId) {
        if (address == null) {
            return;
        }

        Intent notifyIntent = new Intent(appContext, MainActivity.class);
        notifyIntent.putExtra("address_id", address.getId());
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent contentIntent = PendingIntent.getActivity(appContext, notificationId++,
                notifyIntent, GpsUtils.getDefaultPendingFlags());

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, "weather_reminder")
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(smallIconId)
                .setContentIntent(contentIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(Color.WHITE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) notificationBuilder.setGroup("GROUP_KEY_REMINDER_NOTIFICATIONS");

        Notification n = notificationBuilder.build();
        n.flags = Notification.FLAG_AUTO_CANCEL;

        final NotificationManager notificationManager = (NotificationManager)
                appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        // create the channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("weather_reminder",
                    appContext.getString(R.string.lbl_jacket_umbrella_reminder),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // Show the notification
        notificationManager.notify((int) (address.getId() + 1300), n);

    }

    private void loadAddresses(){
        addressIds = AppSettings.getRainSnowAlarmLocations(appContext);
        fetchWeather();
    }

    @Override
    public @NonNull Result doWork() {
        LogUtils.e("GetDataRainSnowWork - doWork");
        // Notification strings are resolved through this localized context rather than the plain
        // application context.
        appContext = LanguageManager.getLocalizedContext(getApplicationContext());

        try {
            AppContainer container = AppContainer.getInstant();
            container.load(appContext);
            repository = AppContainer.getInstant();
        } catch (Exception e){
            e.printStackTrace();
            return Result.failure();
        }

        if(repository.getRepository()==null){
            return Result.failure();
        }

        // Set before loadAddresses because the chain can clear it synchronously, for example when
        // no address is found at all. Set afterwards, the loop would never end.
        busy = true;

        loadAddresses();

        // Wait until every queued address has been processed
        while (busy) { }

        return Result.success();
    }
}
