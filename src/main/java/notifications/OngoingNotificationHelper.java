/*
 * Builds and manages the ongoing weather notification that keeps OngoingNotificationService in the
 * foreground. showForegroundNotification is the main path. It fills a compact RemoteViews layout
 * and, unless the style setting is NORMAL, an expanded layout listing up to five days or six
 * hours; it then builds the notification and passes it to startForeground. Both layouts are filled
 * by fillViews, which also sets the status-bar small icon on the shared builder. The other static
 * helpers start or stop the service and enqueue OngoingNotificationWork, and they share the
 * notificationId and channelId fields.
 */
package notifications;

import common.ListUtils;
import common.Logger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.compat.ApiCompat;
import app.settings2.AppSettings;
import app.util.DateFormatUtils;
import app.util.GpsUtils;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;


import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.NotificationStyle;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.jobs.work_schedule.OngoingNotificationWork;
import com.studio.weather.services.OngoingNotificationService;

import java.util.ArrayList;
import java.util.List;

public class OngoingNotificationHelper {

    /**
     * Shared by cancel() and startForeground(), so cancelling removes the same notification the
     * service posted; both calls must keep using this one value.
     */
    public static int notificationId = 111;
    /**
     * Used both for the builder and for the channel created in createChannel; a mismatch would
     * leave the notification on a channel that was never registered on Android O and later.
     */
    public static String channelId = "weather_forecast_ongoing_notification";

    /**
     * Enqueues the background work and swallows any exception, so callers such as
     * cancelNotification carry on even if scheduling fails.
     */
    public static void enqueueWork(Context context) {
        try {
            OngoingNotificationWork.enqueueWork(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the posted notification first, then enqueues work and stops the foreground service,
     * in that order.
     */
    public static void cancelNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(notificationId);
        enqueueWork(context);
        OngoingNotificationService.stop(context);
    }

    /**
     * Creates the channel only on Android O and later, and only when none exists with this id. An
     * existing channel is never rebuilt, so its settings stay as they were when it was first
     * created.
     */
    public static void createChannel(Context context, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (NotificationManagerCompat.from(context).getNotificationChannel(channelId) == null) {
                NotificationManager notificationManager = (NotificationManager)
                        context.
                                getSystemService(Context.NOTIFICATION_SERVICE);
                ApiCompat.checkChannelApi();
                NotificationChannel channel = new NotificationChannel(channelId, "weather_ongoing_notification", NotificationManager.IMPORTANCE_DEFAULT);
                // Sound, vibration, lights and the launcher badge are all switched off, so each
                // refresh of the notification stays silent.
                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.enableLights(false);
                channel.setShowBadge(false);
                builder.setChannelId(channelId);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    /**
     * Returns null for the NORMAL style; showForegroundNotification then reuses the compact view
     * as the big view. For any other style it returns the big layout, filled with daily items for
     * DAILY and hourly items otherwise.
     */
    private static RemoteViews createBigRemoteViews(
            Context context,
            NotificationCompat.Builder builder,
            Address address,
            final WeatherEntity weatherEntity,
            Currently currently,
            boolean isRefreshing,
            int imageId
    ) {
        NotificationStyle style = AppSettings.getOngoingNotificationStyle(context);
        if (style == NotificationStyle.NORMAL) {
            return null;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_big);
        // forBig is true here, so fillViews leaves iv_notification_background on the dark default.
        // The lines below hide that view and the overlay and put the chosen background on the big
        // layout's own image view instead.
        fillViews(context, remoteViews, builder, address, weatherEntity, currently, isRefreshing, true, imageId);
        remoteViews.setViewVisibility(R.id.iv_notification_background, View.GONE);
        remoteViews.setViewVisibility(R.id.iv_black_alpha_overlay, View.GONE);
        remoteViews.setImageViewResource(R.id.iv_big_notification_background, imageId);
        // With no weather data the header is still shown, but the item list is left as the layout
        // defines it.
        if (weatherEntity == null) {
            return remoteViews;
        }
        int offset = weatherEntity.getOffsetMillis();
        List<DataDay> dataDays = new ArrayList<>();
        List<DataHour> dataHours = new ArrayList<>();
        // Copies at most five days. If the feed has three days, the loop ends naturally and three
        // items are added.
        if (style == NotificationStyle.DAILY) {
            if (weatherEntity.getDaily() != null && weatherEntity.getDaily().getData() != null) {
                for (DataDay dataDay : weatherEntity.getDaily().getData()) {
                    dataDays.add(dataDay);
                    if (dataDays.size() == 5) {
                        break;
                    }
                }
            } else {
                return remoteViews;
            }
            // Clears old children before adding new ones, so items do not pile up across
            // refreshes.
            remoteViews.removeAllViews(R.id.ll_notification_items);
            for (DataDay dataDay : dataDays) {
                remoteViews.addView(R.id.ll_notification_items, createDailyItemView(context, dataDay, offset));
            }
        } else {
            if (weatherEntity.getHourly() != null && weatherEntity.getHourly().getData() != null) {
                for (DataHour dataHour : weatherEntity.getHourly().getData()) {
                    dataHours.add(dataHour);
                    // Caps the hourly strip at six entries, taken in feed order from the first
                    // hour.
                    if (dataHours.size() == 6) {
                        break;
                    }
                }
            } else {
                return remoteViews;
            }
            remoteViews.removeAllViews(R.id.ll_notification_items);
            for (DataHour dataHour : dataHours) {
                remoteViews.addView(R.id.ll_notification_items, createHourlyItemView(context, dataHour, offset));
            }
        }
        return remoteViews;
    }

    /**
     * Builds one daily column: day name, max and min temperature, icon and chance of
     * precipitation. Source temperatures are treated as Fahrenheit and converted only when the
     * setting is not Fahrenheit. For example, 71.6 becomes round(22.0) = 22 when converted to
     * Celsius.
     */
    public static RemoteViews createDailyItemView(Context context, DataDay dataDay, int offset) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.item_daily_notification);
        int temperatureMax = (int) Math.round(dataDay.getTemperatureMax());
        int temperatureMin = (int) Math.round(dataDay.getTemperatureMin());
        if (!AppSettings.isFahrenheit(context)) {
            temperatureMax = (int) Math.round(WeatherUtils.fahrenheitToCelsius(dataDay.getTemperatureMax()));
            temperatureMin = (int) Math.round(WeatherUtils.fahrenheitToCelsius(dataDay.getTemperatureMin()));
        }
        // The item time is in seconds and is multiplied by 1000 to get milliseconds. The "EEE"
        // pattern, shifted by the location's offset, gives a short weekday name that is
        // upper-cased, for example "MON".
        String month = DateFormatUtils.formatPattern(dataDay.getTime() * 1000L, offset, "EEE").toUpperCase();
        String of = context.getString(R.string.unit_temperature);
        remoteViews.setTextViewText(R.id.tv_daily_day_of_week, month);
        remoteViews.setTextViewText(R.id.tv_temperature_max, String.format("%s%s", temperatureMax, of));
        remoteViews.setTextViewText(R.id.tv_temperature_min, String.format("%s%s", temperatureMin, of));
        // Passes a fixed 12 where the hourly view passes the item's own hour of day.
        remoteViews.setImageViewResource(R.id.iv_summary, WeatherDisplayHelper.parseNumberRaw(dataDay.getIcon(), 12));
        StringBuilder percentChanceBuilder = new StringBuilder();
        // The probability arrives as a string fraction. For example, "0.37" gives (int) 37.0 = 37,
        // shown as "37%". Text that cannot be parsed shows " 0%".
        try {
            percentChanceBuilder.append((int) (Double.parseDouble(dataDay.getPrecipProbability()) * 100.0));
        } catch (NumberFormatException e) {
            percentChanceBuilder.append(" 0");
        }
        String percentChance = percentChanceBuilder.append("%").toString();
        remoteViews.setImageViewResource(R.id.iv_chance_of_rain, WeatherDisplayHelper.getPrecipIcon(context, dataDay.getPrecipType()));
        remoteViews.setTextViewText(R.id.tv_chance_of_rain, percentChance);
        // Snow and sleet, matched in any letter case, get the snow colour. Empty or null types and
        // every other type get the rain colour.
        if (!TextUtils.isEmpty(dataDay.getPrecipType()) && (dataDay.getPrecipType().equalsIgnoreCase("snow") || dataDay.getPrecipType().equalsIgnoreCase("sleet"))) {
            remoteViews.setTextColor(R.id.tv_chance_of_rain, context.getResources().getColor(R.color.chance_of_snow_color));
        } else {
            remoteViews.setTextColor(R.id.tv_chance_of_rain, context.getResources().getColor(R.color.chance_of_rain_color));
        }
        return remoteViews;
    }

    /**
     * Builds one hourly column. It works like the daily item, but has a single temperature, a unit
     * label and a time shown in 12- or 24-hour form.
     */
    public static RemoteViews createHourlyItemView(Context context, DataHour dataHour, int offset) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.item_hourly_notification);
        long temperature = AppSettings.isFahrenheit(context) ? Math.round(dataHour.getTemperature()) : Math.round(WeatherUtils.fahrenheitToCelsius(dataHour.getTemperature()));
        if (AppSettings.is12HourFormat(context)) {
            remoteViews.setTextViewText(R.id.tv_hour, ListUtils.formatTimeWithOffset(dataHour.getTime() * 1000L, offset, "hh:mm"));
            remoteViews.setTextViewText(R.id.tv_hour_unit, ListUtils.formatTimeWithOffset(dataHour.getTime() * 1000L, offset, "a"));
            // In 12-hour mode, "hh:mm" and the AM/PM marker "a" go in separate views. In 24-hour
            // mode the marker view is removed from the layout with GONE.
            remoteViews.setViewVisibility(R.id.tv_hour_unit, View.VISIBLE);
        } else {
            remoteViews.setTextViewText(R.id.tv_hour, ListUtils.formatTimeWithOffset(dataHour.getTime() * 1000L, offset, "HH:mm"));
            remoteViews.setViewVisibility(R.id.tv_hour_unit, View.GONE);
        }
        // The 24-hour "HH" value, for example "07" parsed to 7, is passed on so the icon can
        // depend on the hour.
        int hour_of_day = Integer.parseInt(ListUtils.formatTimeWithOffset(dataHour.getTime() * 1000L, offset, "HH"));
        remoteViews.setTextViewText(R.id.tv_temperature, String.valueOf(temperature));
        remoteViews.setTextViewText(R.id.tv_temperature_unit, context.getString(AppSettings.isFahrenheit(context) ? R.string.temp_f : R.string.temp_c));
        remoteViews.setImageViewResource(R.id.iv_summary, WeatherDisplayHelper.parseNumberRaw(dataHour.getIcon(), hour_of_day));
        StringBuilder percentChanceBuilder = new StringBuilder();
        try {
            // Here the probability is already numeric. For example, 0.5 gives 50, shown as "50%".
            percentChanceBuilder.append((int) (dataHour.getPrecipProbability() * 100.0));
        } catch (NumberFormatException e) {
            percentChanceBuilder.append(" 0");
        }
        String percentChance = percentChanceBuilder.append("%").toString();
        remoteViews.setImageViewResource(R.id.iv_chance_of_rain, WeatherDisplayHelper.getPrecipIcon(context, dataHour.getPrecipType()));
        remoteViews.setTextViewText(R.id.tv_chance_of_rain, percentChance);
        if (!TextUtils.isEmpty(dataHour.getPrecipType()) && (dataHour.getPrecipType().equalsIgnoreCase("snow") || dataHour.getPrecipType().equalsIgnoreCase("sleet"))) {
            remoteViews.setTextColor(R.id.tv_chance_of_rain, context.getResources().getColor(R.color.chance_of_snow_color));
        } else {
            remoteViews.setTextColor(R.id.tv_chance_of_rain, context.getResources().getColor(R.color.chance_of_rain_color));
        }
        return remoteViews;
    }

    /**
     * The address id is set as the intent action as well as an extra. Intent equality ignores
     * extras, so different addresses still get separate PendingIntents instead of overwriting one
     * another.
     */
    private static PendingIntent createContentIntent(Context context, Address address) {
        Intent intent = GpsUtils.createMainIntent(context);
        intent.setAction(String.valueOf(address.getId()));
        intent.putExtra("address_id", address.getId());
        return PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, intent, GpsUtils.getDefaultPendingFlags());
    }

    /**
     * Targets the service with the refresh action. On Android S and later, the plain service
     * PendingIntent is replaced by a foreground-service one, and the service is then expected to
     * call startForeground.
     */
    private static PendingIntent createRefreshIntent(Context context) {
        Intent intent = new Intent(context, OngoingNotificationService.class);
        intent.setAction("REFRESH_ONGOING_NOTIFICATION");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent refreshIntent = PendingIntent.getService(context, PendingIntent.FLAG_UPDATE_CURRENT, intent, GpsUtils.getDefaultPendingFlags());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            refreshIntent = PendingIntent.getForegroundService(context, PendingIntent.FLAG_UPDATE_CURRENT, intent, GpsUtils.getDefaultPendingFlags());
        }
        return refreshIntent;
    }

    /**
     * Seeds the current refresh time from the last data refresh. This happens only while the
     * current time is still -1 and a last refresh (non-zero) has been recorded, so an existing
     * value is never overwritten.
     */
    public static void initLastRefresh(Context context) {
        long currentRefreshTime = AppSettings.getCurrentRefreshTime(context);
        long lastDataRefreshTime = AppSettings.getLastDataRefreshTime(context);
        if (currentRefreshTime == -1 && lastDataRefreshTime != 0) {
            AppSettings.setCurrentRefreshTime(context, lastDataRefreshTime);
        }
    }

    /**
     * When the setting is off, this cancels and stops the service instead of posting. A null
     * address returns without calling startForeground.
     */
    public static void showForegroundNotification(final OngoingNotificationService service, final Context context, final Address address, final WeatherEntity weatherEntity, Currently currently, boolean isRefreshing) {
        if (!AppSettings.isOngoingNotificationEnabled(context)) {
            OngoingNotificationHelper.cancelNotification(context);
            return;
        }
        if (address == null) return;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, OngoingNotificationHelper.channelId);
        // With the dark background setting off, the background is picked from the current icon and
        // hour; otherwise the fixed dark drawable is used.
        int imageId = !AppSettings.isDarkBackgroundEnabled(context)
                ? WeatherDisplayHelper.parseNumberStrict(currently.getIcon(), WeatherDisplayHelper.getCurrentHour(weatherEntity))
                : R.drawable.bg_dark_widget;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_custom_notification);
        // The big view is built before fillViews runs on the compact view. Both calls set the
        // small icon on the same builder, and the compact view's call runs last.
        RemoteViews bigRemoteViews = createBigRemoteViews(context, notificationBuilder, address, weatherEntity, currently, isRefreshing, imageId);
        if (bigRemoteViews == null) {
            bigRemoteViews = remoteViews;
        }
        fillViews(context, remoteViews, notificationBuilder, address, weatherEntity, currently, isRefreshing, false, imageId);

        notificationBuilder.setContentIntent(createContentIntent(context, address));
        notificationBuilder.setCustomContentView(remoteViews);
        notificationBuilder.setCustomBigContentView(bigRemoteViews);
        notificationBuilder.setOngoing(true);
        Notification notification = notificationBuilder.build();
        // The channel is checked after build() and before startForeground, so on first run the
        // channel exists by the time the notification is posted.
        OngoingNotificationHelper.createChannel(context, notificationBuilder);
        service.startForeground(notificationId, notification);
    }

    /**
     * Runs the enqueue on a new thread so the caller does not block on scheduling. Failures are
     * only printed.
     */
    public static void startWorkInThread(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OngoingNotificationWork.enqueueWork(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Starts the work on a background thread and the service on the caller's thread. An exception
     * from either start is logged rather than thrown.
     */
    public static void startOngoingService(final Context context) {
        try {
            startWorkInThread(context);
            OngoingNotificationService.start(context);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Fills one layout with the address, unit label, refresh buttons and current conditions, and
     * sets the builder's small icon. forBig only controls whether the chosen background is applied
     * to iv_notification_background.
     */
    private static void fillViews(
            Context context,
            RemoteViews remoteViews,
            NotificationCompat.Builder builder,
            Address address,
            WeatherEntity weatherEntity,
            Currently currently,
            boolean isRefreshing,
            boolean forBig,
            int backgroundId) {
        String addressName = address.getFormattedAddress();
        // Resets the background to the dark drawable first, so the no-data case and the big view
        // keep that default.
        remoteViews.setImageViewResource(R.id.iv_notification_background, R.drawable.bg_dark_widget);
        remoteViews.setTextViewText(R.id.tv_notification_address_name, addressName);
        remoteViews.setTextViewText(R.id.tv_temperature_unit, context.getString(AppSettings.isFahrenheit(context) ? R.string.temp_f : R.string.temp_c));
        // Both the static refresh icon and its animated version fire the same refresh intent, so a
        // tap works whichever one is visible.
        remoteViews.setOnClickPendingIntent(R.id.iv_refresh_notification, createRefreshIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.iv_refresh_notification_animation, createRefreshIntent(context));

        if (weatherEntity != null && currently != null) {
            long temperature;
            String summary = WeatherDisplayHelper.getSummaryText(currently.getSummary(), context, true);

            if (AppSettings.isFahrenheit(context))
                temperature = Math.round(currently.getTemperature());
            else
                temperature = Math.round(WeatherUtils.fahrenheitToCelsius(currently.getTemperature()));

            // In "temperature" mode, a drawable name is built from the rounded value. Fahrenheit
            // -5 gives "ft5", Celsius -5 gives "t_5" and Celsius 22 gives "t22". Values outside
            // -130..-1 (Fahrenheit) or -60..-1 (Celsius) use the plain prefix, so Celsius -70
            // gives "t70".
            if (AppSettings.getOngoingNotificationAppearance(context).equals("temperature")) {
                // Status bar icon is a drawable named after the temperature; negative values use the "ft"/"t_" prefix
                String tempString = "";
                if (AppSettings.isFahrenheit(context)) {
                    if (-130 <= temperature && temperature <= -1)
                        tempString = "ft";
                    else
                        tempString = "f";
                } else {
                    if (-60 <= temperature && temperature <= -1)
                        tempString = "t_";
                    else
                        tempString = "t";
                }
                tempString += Math.abs(temperature);
                // The name is looked up in a fixed package, and 0 means no such drawable. The
                // weather condition icon is then used instead.
                int resId = context.getResources().getIdentifier(tempString, "drawable", "com.smartapps.studio.weather");
                if (resId == 0) {
                    resId = WeatherDisplayHelper.getWeatherIcon(currently.getIcon(), WeatherDisplayHelper.getCurrentHour(weatherEntity));
                }
                builder.setSmallIcon(resId);
            } else {
                builder.setSmallIcon(WeatherDisplayHelper.getWeatherIcon(currently.getIcon(), WeatherDisplayHelper.getCurrentHour(weatherEntity)));
            }

            // INVISIBLE, not GONE, keeps both refresh views taking space, so swapping between them
            // does not shift the layout.
            if (isRefreshing) {
                remoteViews.setViewVisibility(R.id.iv_refresh_notification, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.iv_refresh_notification_animation, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.iv_refresh_notification, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_refresh_notification_animation, View.INVISIBLE);
            }
            remoteViews.setTextViewText(R.id.tv_notification_weather_summary, summary);
            remoteViews.setTextViewText(R.id.tv_notification_temperature, String.valueOf(temperature));
            remoteViews.setTextViewText(R.id.tv_notification_address_name, addressName);
            // Only the compact view gets the computed background here; the big view's background
            // is set in createBigRemoteViews.
            if (!forBig)
                remoteViews.setImageViewResource(R.id.iv_notification_background, backgroundId);
            remoteViews.setImageViewResource(R.id.iv_notification_summary, WeatherDisplayHelper.parseNumberRaw(currently.getIcon(), WeatherDisplayHelper.getCurrentHour(weatherEntity)));
        } else {
            // When either the entity or the current conditions are missing, this shows "--"
            // placeholders and a cloudy icon. Refresh-view visibility is left as the layout
            // defines it.
            builder.setSmallIcon(R.drawable.cloudy);
            remoteViews.setTextViewText(R.id.tv_notification_weather_summary, "--");
            remoteViews.setTextViewText(R.id.tv_notification_temperature, "--");
            remoteViews.setImageViewResource(R.id.iv_notification_summary, R.drawable.cloudy);
        }
    }
}
