/*
 * Runs a foreground service that refreshes the app widgets every minute and whenever the clock is
 * changed, using a runtime-registered receiver. start() posts the start to the main thread and
 * stop() stops the service only when it is reported as running. onCreate() and every
 * onStartCommand() show the same reusable foreground notification. A start command then ends the
 * service when no widgets exist and either the API is below 29 or daily notifications are off.
 * Both the base context and appContext are wrapped by LocaleContextHelper.
 */
package com.studio.weather.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.widget.WidgetUpdater;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.main.MainActivity;

import settings.NotificationSettings;

import compat.PendingIntentFlags;

import locale.LocaleContextHelper;

import utils.DateFormatter;
import common.Logger;

public class WidgetService extends Service {

  /**
   * Built on the first showForegroundNotification() call and reused after that.
   */
  private NotificationCompat.Builder foregroundBuilder;
  /**
   * Locale-wrapped context for the notification Intent and the widget check. It is set in
   * onCreate() before the notification is built, and set again on each start.
   */
  private Context appContext;
  private NotificationManager notificationManager;
  /**
   * ACTION_TIME_TICK arrives once a minute and only reaches receivers registered at runtime.
   * ACTION_TIME_CHANGED covers manual clock changes.
   */
  private BroadcastReceiver timeTickReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          WidgetUpdater.updateWidgetsIfPresent(context);
        }
      };

  /**
   * Failures to start, which are printed and swallowed, never reach the caller.
   */
  private static void startWidgetService(Context context) {
    try {

      Intent intent = new Intent(context, WidgetService.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ContextCompat.startForegroundService(context, intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void start(Context context) {
    if (context == null) return;

    // Posting to the main looper lets callers on any thread call start(), and the actual start
    // happens on a later main-thread pass.
    new Handler(Looper.getMainLooper()).post(() -> startWidgetService(context));
  }

  public static void stop(Context context) {
    if (context == null) return;

    // Avoids calling stopService() when the service is not reported as running.
    if (DateFormatter.isServiceRunning(
        context, WidgetService.class)) {
      context.stopService(new Intent(context, WidgetService.class));
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping here applies the locale to getString() calls made by the service itself.
    super.attachBaseContext(LocaleContextHelper.wrap(newBase));
  }

  @Override
  public void onCreate() {
    super.onCreate();
    appContext =
        LocaleContextHelper.wrap(this);
    // Read before showForegroundNotification() so the channel can be created on the first call.
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // Enter the foreground before registering the receiver. With startForegroundService, the
    // service must call startForeground soon after it starts.
    showForegroundNotification();
    registerTimeReceiver();
  }

  @Override
  public void onDestroy() {
    // true also removes the notification.
    stopForeground(true);
    unregisterTimeReceiver();
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    appContext =
        LocaleContextHelper.wrap(this);
    // Called on every start, even just before stopSelf(), to meet the startForeground requirement
    // of startForegroundService.
    showForegroundNotification();
    // No widgets on API 28 stops the service. No widgets on API 30 with daily notifications on
    // keeps it running. Any widget keeps it running.
    if (!WidgetUpdater.hasWidgets(appContext)
        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || !NotificationSettings.isDailyNotificationEnabled(appContext))) {

      stopForeground(true);
      stopSelf();
    }

    return START_STICKY;
  }

  private void registerTimeReceiver() {
    try {
      IntentFilter timeTickIntentFilter = new IntentFilter();
      timeTickIntentFilter.addAction(Intent.ACTION_TIME_TICK);
      timeTickIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
      // Registration errors are logged, and the service then runs without widget updates.
      registerReceiver(timeTickReceiver, timeTickIntentFilter);
    } catch (Exception e) {
      Logger.logError(e);
    }
  }

  private void unregisterTimeReceiver() {
    try {
      // unregisterReceiver throws if the receiver was never registered, for example after a failed
      // registration, so that case is logged and ignored.
      unregisterReceiver(timeTickReceiver);
    } catch (Exception e) {
      Logger.logError(e);
    }
  }

  private void showForegroundNotification() {
    // Only the first call builds the notification, and later calls just repost it.
    if (foregroundBuilder == null) {

      Intent notificationIntent = new Intent(this.appContext, MainActivity.class);
      notificationIntent.addFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK);
      notificationIntent.addFlags(
          Intent.FLAG_ACTIVITY_SINGLE_TOP);
      PendingIntent pendingIntent =
          PendingIntent.getActivity(
              this.appContext, 0, notificationIntent, PendingIntentFlags.defaultFlags());

      foregroundBuilder =
          new NotificationCompat.Builder(getApplicationContext(), "Control_Center_Widget")
              .setContentTitle(getString(R.string.lbl_app_widgets))
              .setContentText(
                  getString(
                      R.string.lbl_keep_control_widget_service_running))
              .setContentIntent(pendingIntent)
              .setOngoing(true)
              .setPriority(NotificationCompat.PRIORITY_MIN)
              .setSmallIcon(R.mipmap.ic_launcher);

      // API 22 and up replace the launcher icon with the forecast drawable, and older versions
      // keep the mipmap.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        foregroundBuilder.setSmallIcon(R.drawable.forecast);
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        foregroundBuilder.setGroup("Control Center Widget");
      }

      // The channel exists only from API 26 and uses the same ID the builder was given.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel notificationChannel =
            new NotificationChannel(
                "Control_Center_Widget",
                "Control_Center_Widget_Service",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setSound(null, null);
        notificationChannel.enableVibration(false);
        notificationChannel.enableLights(false);
        notificationChannel.setShowBadge(false);

        foregroundBuilder.setColorized(true);
        foregroundBuilder.setChannelId("Control_Center_Widget");
        if (notificationManager != null) {
          notificationManager.createNotificationChannel(notificationChannel);
        }
      }
    }

    // The fixed ID 111 makes each call update the same notification.
    startForeground(111, foregroundBuilder.build());
  }
}
