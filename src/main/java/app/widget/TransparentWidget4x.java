/*
 * Builds and pushes the RemoteViews for a transparent 4x weather widget, and logs analytics when
 * such widgets are added or deleted. updateWidget loads the saved Address through WidgetStore and
 * falls back to createTransparentViews when there is none. Otherwise it fills the clock, date,
 * current conditions, daily high and low and moon phase from the address's WeatherEntity. Missing
 * or stale weather may trigger startDataRefresh, and the refresh state picks the static or the
 * animated refresh icon. Each call rebuilds the shared views field, and any exception aborts the
 * push and is only logged.
 */
package app.widget;

import common.Logger;
import common.ListUtils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.WeatherEntity;

import app.analytics.AnalyticsLogger;
import app.settings2.AppSettings;

import java.util.TimeZone;

import app.util.DateFormatUtils;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;

public abstract class TransparentWidget4x extends BaseWidgetProvider {

    /**
     * Rebuilt on each updateWidget call, and replaced by a new object when the address is missing.
     */
    protected RemoteViews views;

    public TransparentWidget4x() {
    }

    /**
     * Runs the superclass handling first, then logs one widget_deleted event per call, no matter
     * how many ids appWidgetIds holds.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        AnalyticsLogger.logEventWithExtra("widget_deleted", "transparent_widget_4x");
    }

    /**
     * Android calls this when the first instance of the provider is placed, so widget_added is
     * logged then and not for each later instance.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        AnalyticsLogger.logEventWithExtra("widget_added", "transparent_widget_4x");
    }

    /**
     * Order matters: the device-clock time and date are written first as defaults and are
     * overwritten in the location's zone when weather exists. Refresh-icon visibility is settled
     * after the weather branch so that isRefresh can override it.
     */
    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        try {
            long timeRefresh;
            // timeRefresh holds the value of getWidgetAddressId and is the key passed to every
            // WidgetStore refresh check and to startDataRefresh below.
            timeRefresh = WidgetStore.getWidgetAddressId(context, appWidgetId);
            int positionSelected = WidgetStore.getWidgetAddressPosition(context, appWidgetId);
            Address currentAddress = WidgetStore.loadWidgetAddress(context, positionSelected, appWidgetId);
            int heightDisplay = getLayoutId(context);
            views = new RemoteViews(context.getPackageName(), heightDisplay);
            this.setBackgroundAlpha(context, views, appWidgetId, WidgetSettings.getTransparentWidgetOpacity(context));
            WeatherEntity weather;
            if (currentAddress == null) {
                // Replaces views with a new object, so only what createTransparentViews returns is
                // pushed.
                views = createTransparentViews(context, appWidgetId);
            } else {
                weather = currentAddress.getWeatherEntity();
                // Device-clock defaults, kept only when weather is null; the hour-type field is
                // emptied so 24-hour output shows no AM/PM marker.
                views.setTextViewText(R.id.tv_widget_hour, ListUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
                views.setTextViewText(R.id.tv_widget_hour_type, "");
                if (AppSettings.is12HourFormat(context)) {
                    views.setTextViewText(R.id.tv_widget_hour, ListUtils.formatTime(System.currentTimeMillis(), "hh:mm"));
                    views.setTextViewText(R.id.tv_widget_hour_type, ListUtils.formatTime(System.currentTimeMillis(), "a"));
                }
                // getOffset includes daylight saving, so this date uses the device zone's
                // current offset.
                views.setTextViewText(R.id.tv_widget_date, DateFormatUtils.formatWeekdayAndDate(context, TimeZone.getDefault().getOffset(System.currentTimeMillis())));
                views.setTextViewText(R.id.tv_widget_address_name, currentAddress.getFormattedAddress());
                // Set only when the missing-weather branch starts a refresh; it forces the
                // animated refresh icon further down.
                boolean isRefresh = false;
                if (weather != null) {
                    int offsetTimezone = getUtcOffset(currentAddress, weather);
                    // Hour of the latest observation in the location's zone, parsed from two-digit
                    // HH text, so it runs from 0 to 23. getTime is in seconds and is scaled by
                    // 1000L to milliseconds. Example: an observation at 21:10 local time gives
                    // hourType 21, which parseNumberRaw takes together with the icon code.
                    int hourType = Integer.parseInt(ListUtils.formatTimeWithOffset(weather.getCurrently().getTime() * 1000L, offsetTimezone,
                            "HH"));
                    String updated = context.getString(R.string.lbl_updated);
                    String dateUpdated = ListUtils.formatTime(weather.getUpdated(), "yyyy/MM/dd");
                    views.setTextViewText(R.id.tv_widget_hour, ListUtils.formatTimeWithOffset(System.currentTimeMillis(), offsetTimezone,
                            "HH:mm"));
                    views.setTextViewText(R.id.tv_widget_hour_type, "");
                    // The date uses weather.getOffsetMillis, a different source from the
                    // offsetTimezone used for the clock lines.
                    views.setTextViewText(R.id.tv_widget_date, DateFormatUtils.formatWeekdayAndDate(context, weather.getOffsetMillis()));
                    if (AppSettings.is12HourFormat(context)) {
                        views.setTextViewText(R.id.tv_widget_hour, ListUtils.formatTimeWithOffset(System.currentTimeMillis(), offsetTimezone,
                                "hh:mm"));
                        views.setTextViewText(R.id.tv_widget_hour_type, ListUtils.formatTimeWithOffset(System.currentTimeMillis(), offsetTimezone,
                                "a"));
                        // The update time is formatted without offsetTimezone; the text becomes
                        // the updated label, then e.g. "03:45 PM" or "15:45", then the local-time
                        // label.
                        updated += " " + ListUtils.formatTime(weather.getUpdated(), "hh:mm a");
                    } else {
                        updated += " " + ListUtils.formatTime(weather.getUpdated(), "HH:mm");
                    }
                    updated += " " + context.getString(R.string.lbl_local_time);
                    views.setTextViewText(R.id.tv_updated_time, updated);

                    views.setTextViewText(R.id.tv_widget_address_name, currentAddress.getFormattedAddress());
                    views.setTextViewText(R.id.tv_widget_summary,
                            WeatherDisplayHelper.getSummaryText(weather.getCurrently().getSummary(), context, true));
                    views.setImageViewResource(R.id.iv_widget_summary, WeatherDisplayHelper.parseNumberRaw(weather.getCurrently().getIcon(), hourType));
                    DataDay today = new DataDay();
                    // Without daily data, today stays a new DataDay, so the high, low and moon
                    // phase use its default values.
                    if (weather.getDaily() != null) today = weather.getDaily().getFirstDataDaySafety();
                    // Temperatures arrive in Fahrenheit. In Celsius mode each is rounded to a
                    // whole degree, converted, then rounded again: for example 71.6 becomes 72
                    // before fahrenheitToCelsius.
                    if (!AppSettings.isFahrenheit(context)) {
                        views.setTextViewText(R.id.tv_widget_temperature_max,
                                String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(today.getTemperatureMax())))));
                        views.setTextViewText(R.id.tv_widget_temperature_min,
                                String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(today.getTemperatureMin())))));
                        views.setTextViewText(R.id.tv_widget_temperature,
                                String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(weather.getCurrently().getTemperature())))));
                        views.setTextViewText(R.id.tv_widget_temp_unit, context.getString(R.string.temp_c));
                    } else {
                        views.setTextViewText(R.id.tv_widget_temperature_max,
                                String.valueOf(Math.round(today.getTemperatureMax())));
                        views.setTextViewText(R.id.tv_widget_temperature_min,
                                String.valueOf(Math.round(today.getTemperatureMin())));
                        views.setTextViewText(R.id.tv_widget_temperature,
                                String.valueOf(Math.round(weather.getCurrently().getTemperature())));
                        views.setTextViewText(R.id.tv_widget_temp_unit, context.getString(R.string.temp_f));
                    }

                    // Text reads "(" + precipitation summary + ") " + percent + "%". The
                    // fractional probability is scaled by 100 and truncated by the int cast, so
                    // 0.379 shows as 37, not 38.
                    String obj = "(" + WeatherDisplayHelper.getPrecipSummary(context, weather.getCurrently().getPrecipType()) + ")";
                    try {
                        obj += " " + ((int) (weather.getCurrently().getPrecipProbability() * 100));
                    } catch (NumberFormatException e) {
                        obj += " " + 0;
                    }
                    obj += "%";
                    views.setTextViewText(R.id.tv_widget_chance_of_rain, obj);
                    views.setTextViewText(R.id.tv_widget_wind, WeatherDisplayHelper.getWindSpeedText(context, weather));
                    // Humidity is rounded rather than truncated: 0.62 gives 62, shown as "62%".
                    long humidity = Math.round(weather.getCurrently().getHumidity() * 100);

                    views.setTextViewText(R.id.tv_widget_humidity, humidity + "%");
                    views.setTextViewText(R.id.tv_widget_uv_index, WeatherDisplayHelper.getUvIndexLabel(context,
                            weather.getCurrently().getUvIndex()));
                    // Moon phases
                    int moonRes = WeatherUtils.getMoonIconRes(today.getMoonPhase());
                    views.setImageViewResource(R.id.iv_widget_moon_phases, moonRes);

                    // Refresh data older than 15 minutes without showing the refresh animation
                    if ((System.currentTimeMillis() - weather.getUpdated()) >= 900000L) {
                        // 900000L ms is 15 × 60 × 1000. The call also needs a network and
                        // WidgetStore's permission for timeRefresh; isRefresh stays false, so the
                        // icon follows isRefreshMapped alone.
                        if (ListUtils.isNetworkAvailable(context) && WidgetStore.isRefreshAllowed(context, timeRefresh)) {
                            startDataRefresh(context, timeRefresh, appWidgetId);
                        }
                    }
                } else {
                    // Missing weather: a refresh starts only when hasRefreshFailed is false for
                    // timeRefresh, a network is up and WidgetStore allows it; that attempt then
                    // sets isRefresh.
                    if (!WidgetStore.hasRefreshFailed(context, timeRefresh) &&
                            ListUtils.isNetworkAvailable(context) && WidgetStore.isRefreshAllowed(context, timeRefresh)) {
                        isRefresh = true;
                        startDataRefresh(context, timeRefresh, appWidgetId);
                    }
                    // Placeholders; the high, low and moon image are not set here, so they keep
                    // what the layout defines.
                    views.setImageViewResource(R.id.iv_widget_summary, R.drawable.ic_cloudy);
                    views.setTextViewText(R.id.tv_widget_address_name, "--");
                    views.setTextViewText(R.id.tv_updated_time, "--");
                    views.setTextViewText(R.id.tv_widget_summary, "--");
                    views.setTextViewText(R.id.tv_widget_temperature, "");
                    views.setTextViewText(R.id.tv_widget_temp_unit, "");
                    views.setTextViewText(R.id.tv_widget_chance_of_rain, "");
                    views.setTextViewText(R.id.tv_widget_humidity, "");
                    views.setTextViewText(R.id.tv_widget_wind, "--");
                    views.setTextViewText(R.id.tv_widget_uv_index, "--");
                }
                if (itemCount <= 1) {
                    views.setViewVisibility(R.id.iv_next_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_previous_widget, View.GONE);
                } else {
                    views.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                    views.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
                }
                // The animation shows while isRefreshMapped is true for this widget and
                // timeRefresh. The isRefresh block after it must stay last, so a refresh started
                // above still shows the animation when this check is false.
                if (WidgetStore.isRefreshMapped(context, appWidgetId, timeRefresh)) {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
                } else {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE);
                }
                if (isRefresh) {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
                }
                bindViews(context, views, appWidgetId, currentAddress);
            }
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {
            // Any exception, such as a failed parse or a null field, ends the call before
            // updateAppWidget, so the widget keeps its previous content until the next update.
            Logger.logException(e);
        }
    }
}
