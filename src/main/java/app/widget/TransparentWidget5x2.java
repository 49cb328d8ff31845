/*
 * Renders a weather widget for one saved address into a RemoteViews, pushes it to the
 * AppWidgetManager, and logs analytics events when the widget is added or removed. updateWidget
 * reads the widget's address id and address from WidgetStore. It fills in the clock, date, place,
 * condition, temperatures, rain chance, wind, humidity and UV label, plus sunrise and sunset when
 * daily data exists. It then sets the visibility of the arrows and the refresh indicator before
 * calling bindViews and updateAppWidget. Missing weather, or weather at least 15 minutes old, can
 * trigger startDataRefresh, gated by network availability and WidgetStore's refresh checks.
 */
package app.widget;

import common.ListUtils;
import common.Logger;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.WeatherEntity;

import app.settings2.AppSettings;

import app.analytics.AnalyticsLogger;

import java.util.TimeZone;

import app.util.DateFormatUtils;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;

/**
 * Every view id set below must exist in the layout that getLayoutId returns.
 */
public abstract class TransparentWidget5x2 extends BaseWidgetProvider {
    /**
     * Rebuilt on each updateWidget call, so it only ever reflects the widget id of the latest
     * call.
     */
    protected RemoteViews views;

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        // Logged once per onDeleted call, not once per removed id.
        AnalyticsLogger.logEventWithExtra("widget_deleted", "transparent_widget_5x");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Android calls onEnabled only for the first placed instance of this provider, so
        // additional copies do not log.
        AnalyticsLogger.logEventWithExtra("widget_added", "transparent_widget_5x");
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Any exception, including one from the final push, is caught and logged; updateAppWidget
        // then never runs and the widget keeps whatever it showed before.
        try {
            long addressId = WidgetStore.getWidgetAddressId(context, appWidgetId);
            // The address is looked up by the widget's stored position, while addressId is used
            // for refresh gating and the spinner.
            Address address = WidgetStore.loadWidgetAddress(context, WidgetStore.getWidgetAddressPosition(context, appWidgetId), appWidgetId);
            // Created up front for the non-null branch; a missing address replaces it with
            // createEmptyViews.
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));
            if (address == null) {
                views = createEmptyViews(context, appWidgetId);
            } else {
                WeatherEntity weatherEntity = address.getWeatherEntity();

                // These device-clock values are provisional: with weather present, the
                // location-offset time and date set later on the same views take effect, because
                // actions apply in order.
                views.setTextViewText(R.id.tv_widget_hour, ListUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
                views.setTextViewText(R.id.tv_widget_hour_type, "");

                // In 12-hour mode 14:05 shows as 02:05 plus the AM/PM marker from "a"; otherwise
                // the marker stays blank.
                if (AppSettings.is12HourFormat(context)) {
                    views.setTextViewText(R.id.tv_widget_hour, ListUtils.formatTime(System.currentTimeMillis(), "hh:mm"));
                    views.setTextViewText(R.id.tv_widget_hour_type, ListUtils.formatTime(System.currentTimeMillis(), "a"));
                }
                views.setTextViewText(R.id.tv_updated_time, "");

                // The device's current offset includes daylight saving, so this date follows the
                // wall clock.
                views.setTextViewText(R.id.tv_widget_date, DateFormatUtils.formatWeekdayAndDate(context, TimeZone.getDefault().getOffset(System.currentTimeMillis())));

                views.setTextViewText(R.id.tv_widget_address_name, address.getFormattedAddress());
                // Fallback background until the condition lookup below replaces it.
                views.setImageViewResource(R.id.iv_background_widget, R.drawable.bg_dark_widget);

                // Becomes true only when a refresh is started here for an address lacking weather;
                // it then forces the spinner on.
                boolean doUpdate = false;
                if (weatherEntity != null) {
                    int timezoneOffset = weatherEntity.getOffsetMillis();
                    // The current observation time is in seconds, so it is multiplied by 1000,
                    // formatted as HH in the location's zone and parsed; for example "21" gives
                    // 21. The value goes to both icon lookups.
                    int numberHour = Integer.parseInt(ListUtils.formatTimeWithOffset(weatherEntity.getCurrently().getTime() * 1000L,
                            timezoneOffset,
                            "HH"));

                    //updated time
                    StringBuilder strUpdatedTime = new StringBuilder();
                    // Unlike the widget clock, the "updated" date and time are formatted without
                    // the location offset.
                    strUpdatedTime.append(context.getString(R.string.lbl_updated)).append(" ").append(ListUtils.formatTime(weatherEntity.getUpdated(), "yyyy/MM/dd")).append(" ");

                    //widget time
                    views.setTextViewText(R.id.tv_widget_hour, ListUtils.formatTimeWithOffset(System.currentTimeMillis(), timezoneOffset, "HH:mm"));
                    views.setTextViewText(R.id.tv_widget_hour_type, "");
                    //day and date
                    views.setTextViewText(R.id.tv_widget_date, DateFormatUtils.formatWeekdayAndDate(context, weatherEntity.getOffsetMillis()));

                    if (AppSettings.is12HourFormat(context)) {
                        views.setTextViewText(R.id.tv_widget_hour, ListUtils.formatTimeWithOffset(System.currentTimeMillis(), timezoneOffset, "hh:mm"));
                        views.setTextViewText(R.id.tv_widget_hour_type, ListUtils.formatTimeWithOffset(System.currentTimeMillis(), timezoneOffset, "a"));
                        strUpdatedTime.append(ListUtils.formatTime(weatherEntity.getUpdated(), "hh:mm a"));
                    } else {
                        strUpdatedTime.append(ListUtils.formatTime(weatherEntity.getUpdated(), "HH:mm"));
                    }
                    strUpdatedTime.append(" (").append(context.getString(R.string.lbl_local_time)).append(")");
                    views.setTextViewText(R.id.tv_updated_time, strUpdatedTime.toString());

                    views.setTextViewText(R.id.tv_widget_address_name, address.getFormattedAddress());
                    views.setTextViewText(R.id.tv_widget_summary, WeatherDisplayHelper.getSummaryText(weatherEntity.getCurrently().getSummary(), context, true));
                    views.setImageViewResource(R.id.iv_widget_summary, WeatherDisplayHelper.parseNumberRaw(weatherEntity.getCurrently().getIcon(), numberHour));

                    // The same condition code and hour yield the background through
                    // parseNumberStrict, in addition to the image from parseNumberRaw.
                    views.setImageViewResource(R.id.iv_background_widget, WeatherDisplayHelper.parseNumberStrict(weatherEntity.getCurrently().getIcon(), numberHour));

                    // Used when the daily block is absent, so the temperature reads below do not
                    // hit null.
                    DataDay day = new DataDay();
                    if (weatherEntity.getDaily() != null) {
                        day = weatherEntity.getDaily().getFirstDataDaySafety();
                    }
                    // Fahrenheit mode prints the stored numbers directly. Celsius mode rounds
                    // first (for example 71.6 becomes 72), converts, then rounds the result again.
                    if (!AppSettings.isFahrenheit(context)) {
                        views.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(day.getTemperatureMax())))));
                        views.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(day.getTemperatureMin())))));
                        views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(weatherEntity.getCurrently().getTemperature())))));
                        views.setTextViewText(R.id.tv_widget_temp_unit, context.getString(R.string.temp_c));
                    } else {
                        views.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(Math.round(day.getTemperatureMax())));
                        views.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(Math.round(day.getTemperatureMin())));
                        views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(weatherEntity.getCurrently().getTemperature())));
                        views.setTextViewText(R.id.tv_widget_temp_unit, context.getString(R.string.temp_f));
                    }

                    //probability of rain
                    StringBuilder strRain = new StringBuilder();
                    // This widget omits the rain-probability label and starts the text with the
                    // precipitation type in parentheses.
                    strRain.append("(").append(WeatherDisplayHelper.getPrecipSummary(context, weatherEntity.getCurrently().getPrecipType())).append(")");
                    try {
                        // The multiplied probability is cast, so it truncates: 0.999 shows as 99%.
                        strRain.append(" ").append((int) (weatherEntity.getCurrently().getPrecipProbability() * 100.0));
                    } catch (NumberFormatException e) {
                        strRain.append(" 0");
                    }
                    strRain.append("%");
                    views.setTextViewText(R.id.tv_widget_chance_of_rain, strRain.toString());
                    views.setTextViewText(R.id.tv_widget_wind, WeatherUtils.formatWindSpeed(context, weatherEntity));
                    // Humidity uses Math.round, so 0.996 shows as 100%, and it is shown without a
                    // label, unlike the rain text.
                    views.setTextViewText(R.id.tv_widget_humidity, String.valueOf(Math.round((weatherEntity.getCurrently().getHumidity() * 100.0))) + "%");
                    // The UV index value is turned into display text by getUvIndexLabel rather
                    // than shown as a bare number.
                    views.setTextViewText(R.id.tv_widget_uv_index, WeatherDisplayHelper.getUvIndexLabel(context, weatherEntity.getCurrently().getUvIndex()));

                    // Sunrise and sunset are written only when daily data has entries; otherwise
                    // these views keep whatever the layout holds, because this branch never clears
                    // them.
                    if (weatherEntity.getDaily() != null && !ListUtils.isEmpty(weatherEntity.getDaily().getData())) {

                        if (AppSettings.is12HourFormat(context)) {
                            // Sun times are also in seconds, scaled to milliseconds. Their offset
                            // comes from getTimeZoneOffset(weatherEntity), not the timezoneOffset
                            // variable used for the clock.
                            views.setTextViewText(R.id.tv_widget_sunset, DateFormatUtils.formatPattern(day.getSunsetTime() * 1000L, WeatherDisplayHelper.getTimeZoneOffset(weatherEntity), "hh:mm a"));
                            views.setTextViewText(R.id.tv_widget_sunrise, DateFormatUtils.formatPattern(day.getSunriseTime() * 1000L, WeatherDisplayHelper.getTimeZoneOffset(weatherEntity), "hh:mm a"));
                        } else {
                            views.setTextViewText(R.id.tv_widget_sunset, DateFormatUtils.formatPattern(day.getSunsetTime() * 1000L, WeatherDisplayHelper.getTimeZoneOffset(weatherEntity), "HH:mm"));
                            views.setTextViewText(R.id.tv_widget_sunrise, DateFormatUtils.formatPattern(day.getSunriseTime() * 1000L, WeatherDisplayHelper.getTimeZoneOffset(weatherEntity), "HH:mm"));
                        }
                    }
                    /// is the weather data older than 15 minutes?

                    if (System.currentTimeMillis() - weatherEntity.getUpdated() >= 900 * 1000L) {
                        /// refresh weatherEntity
                        if (ListUtils.isNetworkAvailable(context) && WidgetStore.isRefreshAllowed(context, addressId)) {
                            // Runs when the data is at least 900,000 ms old; an update 20 minutes
                            // ago gives 1,200,000. doUpdate stays false here, so only
                            // isRefreshMapped controls the spinner.
                            startDataRefresh(context, addressId, appWidgetId);
                        }
                    }
                } else {
                    // The no-weather path adds a hasRefreshFailed check ahead of the network and
                    // allowance checks, which the stale-data path lacks.
                    if (!WidgetStore.hasRefreshFailed(context, addressId) && ListUtils.isNetworkAvailable(context) && WidgetStore.isRefreshAllowed(context, addressId)) {
                        startDataRefresh(context, addressId, appWidgetId);
                        doUpdate = true;
                    }

                    // Every weather field, including the extra wind, UV and sun views, is blanked
                    // or dashed, and the address name is dashed as well.
                    views.setTextViewText(R.id.tv_widget_address_name, "--");
                    views.setTextViewText(R.id.tv_updated_time, "--");
                    views.setTextViewText(R.id.tv_widget_summary, "--");
                    views.setImageViewResource(R.id.iv_widget_summary, R.drawable.ic_cloudy);
                    views.setImageViewResource(R.id.iv_background_widget, R.drawable.bg_dark_widget);
                    views.setTextViewText(R.id.tv_widget_temperature, "");
                    views.setTextViewText(R.id.tv_widget_temp_unit, "");
                    views.setTextViewText(R.id.tv_widget_chance_of_rain, "");
                    views.setTextViewText(R.id.tv_widget_wind, "");
                    views.setTextViewText(R.id.tv_widget_humidity, "");
                    views.setTextViewText(R.id.tv_widget_uv_index, "");
                    views.setTextViewText(R.id.tv_widget_sunset, "");
                    views.setTextViewText(R.id.tv_widget_sunrise, "");
                }

                // Arrows are shown only for two or more items; zero or one hides both.
                if (itemCount <= 1) {
                    views.setViewVisibility(R.id.iv_next_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_previous_widget, View.GONE);
                } else {
                    views.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                    views.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
                }

                // While WidgetStore maps a refresh to this widget and address, the animated
                // indicator takes the refresh button's place.
                if (WidgetStore.isRefreshMapped(context, appWidgetId, addressId)) {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
                } else {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE);
                }
                // Applied after the mapping check so that a refresh begun in this same pass always
                // shows the spinner.
                if (doUpdate) {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
                }

                // Called only for a found address, after every content view is set.
                bindViews(context, views, appWidgetId, address);
            }
            // Sends either the filled views or the createEmptyViews result for this widget id.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

}
