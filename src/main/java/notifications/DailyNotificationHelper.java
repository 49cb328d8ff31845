/*
 * Shows a daily weather notification for an address, and schedules or cancels whatever triggers
 * it. showDailyNotification reads the address's stored weather entity on an RxJava io thread.
 * showIfAllowed then checks the daily-notification setting before buildAndShowNotification builds
 * the text, icon and channel, posts the notification and records a schedule label for the current
 * half of the day. scheduleDailyNotification and cancelDailyNotification refresh widget services
 * and then, on a new thread, use alarm receivers on API 24+ or morning and afternoon work requests
 * below that. requestExactAlarmPermission and openExactAlarmSettings ask for the exact-alarm
 * permission on API 31+.
 */
package notifications;

import common.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.DailyNotification;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.receivers.DailyNotificationAlarmReceiver;
import com.studio.weather.ui.main.MainActivity;

import app.settings2.AppSettings;

import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import app.util.GpsUtils;
import app.util.WeatherUtils;
import app.util.WeatherDisplayHelper;

import common.ListUtils;

import io.reactivex.schedulers.Schedulers;

import com.studio.weather.jobs.work_schedule.MorningNotificationWork;
import com.studio.weather.jobs.work_schedule.AfternoonNotificationWork;

import app.analytics.AnalyticsLogger;

import app.widget.BaseWidgetProvider;

/**
 * Helper class for managing daily weather notifications
 * Handles notification creation, scheduling, and display
 */
public class DailyNotificationHelper {

    /**
     * Generates a formatted time string for the notification schedule
     * @param dailyNotification The daily notification configuration
     * @return Formatted time string with date and time
     */
    public static String getScheduleLabel(DailyNotification dailyNotification){
        // The hours and minutes fields are appended as they stand, with no padding added here. For
        // example, hours 7 and minutes 5 give today's date followed by " 7:5". trim only strips
        // outer whitespace.
        return (ListUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
                + " " + dailyNotification.hours + ":" + dailyNotification.minutes).trim();
    }

    /**
     * Emits the weather already stored on the address, so nothing is fetched here. A null entity
     * ends in the error callback, because RxJava 2 rejects null success values.
     */
    private static void emitWeather(Address a, SingleEmitter e) {
        e.onSuccess(a.getWeatherEntity());
    }

    /**
     * The setting is checked when the weather arrives, not when the request starts, so a
     * notification requested before the user turned the feature off is dropped.
     */
    private static void showIfAllowed(Context c, int id, Address a, WeatherEntity weatherEntity) {
        if (!AppSettings.isDailyNotificationEnabled(c)) return;
        buildAndShowNotification(c, id, a, weatherEntity);
    }

    /**
     * Only the message is logged, and it may be null for exceptions created without one.
     */
    private static void logError(Throwable e) {
        Logger.logError(e.getMessage());
    }

    /**
     * Every exception in the body is caught and logged, so a bad entity or a missing resource
     * never reaches the Rx error callback.
     */
    private static void buildAndShowNotification(Context context, int id, Address address, WeatherEntity weatherEntity) {
        try {

            Intent resultIntent = new Intent(context, MainActivity.class);
            // These flags bring an existing MainActivity task to the front and reuse its top
            // instance instead of stacking a new copy.
            resultIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
            );

            // Request code 0 is used for every id, so all daily notifications share one
            // PendingIntent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context, 0,
                    resultIntent,
                    GpsUtils.getDefaultPendingFlags()
            );

            Currently currently = weatherEntity.getCurrently();

            // The entity's temperature is shown as Fahrenheit by default and is only converted for
            // Celsius users. Math.round turns 71.5 into 72 and 71.4 into 71.
            String defaultContentText =
                    Math.round(currently.getTemperature()) +
                            context.getString(R.string.temp_f) + " (" +
                            WeatherDisplayHelper.getSummaryText(
                                    currently.getSummary(), context, true) + ")";

            String contentText = defaultContentText;

            if (!AppSettings.isFahrenheit(context))
                contentText = Math.round(WeatherUtils.fahrenheitToCelsius(currently.getTemperature())) +
                        context.getString(R.string.temp_c) + " (" +
                        WeatherDisplayHelper.getSummaryText(
                                currently.getSummary(), context, true) + ")";

            // Takes the hour of the observation in the location's own time by applying its offset.
            // Locale.ENGLISH keeps the digits ASCII, so parseInt does not fail under locales with
            // other numerals.
            int hours = Integer.parseInt(
                    WeatherUtils.formatDateTimeLocale(
                            weatherEntity.getCurrently().getTime(),
                            weatherEntity.getOffsetMillis(),
                            "HH", Locale.ENGLISH
                    ));
            // The hour is passed along with the icon code, so the chosen icon can vary with the
            // time of day at the location.
            int iconRes = WeatherDisplayHelper.getWeatherIcon(currently.getIcon(), hours);

            NotificationManager mNotificationManager;
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // A fixed channel id, so the channel is created only once and then reused.
            String channelId = "weather_daily_notification_";

            NotificationCompat.Builder b = new NotificationCompat.Builder(context, channelId)
                    .setContentIntent(resultPendingIntent)
                    .setShowWhen(true)
                    .setContentTitle(address.getFormattedAddress())
                    .setContentText(contentText)
                    .setSmallIcon(iconRes).setGroup("daily_notification");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel notificationChannel = NotificationManagerCompat.from(context)
                        .getNotificationChannel(channelId);
                // An existing channel is left as it is: its name and importance are not updated on
                // later calls.
                if (notificationChannel == null) {
                    String channelDescription = context.getString(R.string.lbl_daily_notification);

                    NotificationChannel mChannel = new NotificationChannel(channelId, channelDescription, importance);

                    b.setChannelId(channelId);

                    mNotificationManager.createNotificationChannel(mChannel);
                }

            }

            Notification notification = b.build();

            // Auto-cancel removes the notification when tapped. The sound and vibrate defaults
            // apply on older platforms, while on API 26+ the channel's own settings govern them.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            NotificationManagerCompat.from(context).notify(id, notification);
            // Marks today's slot as pushed, so the alarm for it is re-armed for tomorrow.
            AppSettings.setPushDailyNotificationFlag(context, getScheduleLabel(ListUtils.formatTime(System.currentTimeMillis(), "HH").compareTo("12") < 0
                    ? AppSettings.getMorningNotificationSetting(context) : AppSettings.getAfternoonNotificationSetting(context)));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Fire-and-forget: the Disposable is dropped, as the suppression notes. With no observeOn,
     * both callbacks run on the io thread.
     */
    @SuppressLint("CheckResult")
    public static void showDailyNotification(Context context, int id, Address address) {
        if (address == null || context == null) return;

         Single.<WeatherEntity>create(e -> emitWeather(address, e))
                .subscribeOn(Schedulers.io())
                .subscribe(c -> showIfAllowed(context, id, address, c),
                        e -> logError(e));
    }

    /**
     * Does nothing below API 31. When a launcher is given, it is used so the caller receives the
     * result. Otherwise the settings page is started directly with NEW_TASK.
     */
    public static void openExactAlarmSettings(Activity activity,
                                               ActivityResultLauncher<Intent> activityResultLauncher) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);

            if (activityResultLauncher != null) {
                activityResultLauncher.launch(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Returns true only when the dialog was actually shown. It returns false below API 31, when
     * daily notifications are off, when exact alarms are already allowed, or when show throws.
     */
    public static boolean requestExactAlarmPermission(final Activity activity,
                                                      MaterialDialog.SingleButtonCallback onCancel,
                                                      ActivityResultLauncher<Intent> activityResultLauncher) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false;
        if (!AppSettings.isDailyNotificationEnabled(activity)) return false;

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        Logger.logDebug("canScheduleExactAlarms: "+alarmManager.canScheduleExactAlarms());

        if (alarmManager.canScheduleExactAlarms()) return false;

        // The dialog cannot be dismissed by back or an outside tap, so it closes only through one
        // of its two buttons.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .cancelable(false)
                .title(R.string.lbl_daily_notification)
                .content(R.string.lbl_exact_alarm_permission_description)
                .positiveText(R.string.action_allow)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog,
                                          DialogAction which) {
                                DailyNotificationHelper.openExactAlarmSettings(activity, activityResultLauncher);
                                AnalyticsLogger.logEventWithExtra(
                                        "exact_alarm_permission", "allow"
                                );
                            }
                        })
                .negativeText(R.string.lbl_cancel)
                .negativeColor(ContextCompat.getColor(activity, R.color.secondary_text_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog,
                                          DialogAction which) {

                                AnalyticsLogger.logEventWithExtra(
                                        "exact_alarm_permission", "cancel"
                                );

                                // The caller's cancel callback is optional and runs after the
                                // event is logged.
                                if (onCancel != null) onCancel.onClick(dialog, which);
                            }
                        });
        try {
            builder.show();
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * When the feature is disabled, everything is cancelled instead of scheduled. Widget services
     * are refreshed on the calling thread before the background thread starts.
     */
    public static void scheduleDailyNotification(final Context context) {
        if (!AppSettings.isDailyNotificationEnabled(context)) {
            cancelDailyNotification(context);
            return;
        }


        BaseWidgetProvider.updateServices(context);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    DailyNotificationAlarmReceiver.scheduleAllAlarms(context);
                } else {
                    MorningNotificationWork.schedule(context);
                    AfternoonNotificationWork.schedule(context);
                }

            }
        });

        thread.start();

    }

    /**
     * Mirrors scheduleDailyNotification: it refreshes widget services first, then cancels the
     * receiver's alarms on API 24+ or both work requests below that.
     */
    public static void cancelDailyNotification(final Context context) {

        BaseWidgetProvider.updateServices(context);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    DailyNotificationAlarmReceiver.cancelAlarms(context);
                } else {
                    MorningNotificationWork.cancelWork(context);
                    AfternoonNotificationWork.cancelWork(context);
                }

            }
        });

        thread.start();
    }
}
