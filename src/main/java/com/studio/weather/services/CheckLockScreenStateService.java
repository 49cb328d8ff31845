/*
 * Keeps a LockScreenReceiver registered at runtime for screen-off, screen-on and user-present
 * broadcasts, plus user-unlocked on API 24 and up. The receiver is registered in onCreate() and
 * removed in onDestroy(). On API 26 and up, each start command posts an ongoing notification on a
 * silent channel and puts the service in the foreground. START_STICKY asks the system to recreate
 * the service after it is killed, and binding is not supported.
 */
package com.studio.weather.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.smartapps.studio.weather.R;
import com.studio.weather.receivers.LockScreenReceiver;
import com.studio.weather.ui.main.MainActivity;

import compat.PendingIntentFlags;

public class CheckLockScreenStateService extends Service {

    /**
     * Stays null if building the filter or the receiver throws in onCreate(), which onDestroy()
     * checks before unregistering.
     */
    LockScreenReceiver lockScreenReceiver;

    /**
     * Notification.Builder with a channel ID and NotificationChannel need API 26, which the only
     * caller, onStartCommand(), checks first.
     */
    private void startForegroundNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity at the top of its task
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, PendingIntent.FLAG_UPDATE_CURRENT, intent, PendingIntentFlags.defaultFlags());

        String CHANNEL_ID = "weather_forecast_lock_screen_checking";
        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID);
        builder.setOngoing(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.lbl_lock_screen) + ": " + getString(R.string.lbl_enable))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_lock)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setTicker(CHANNEL_ID);

        // Creating a channel whose ID already exists does not reset the user's changes to it, so
        // calling this on every start is harmless.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Weather Lock Screen State", NotificationManager.IMPORTANCE_DEFAULT);

        channel.setDescription("Weather Lock Screen State");
        // Together these make the ongoing notification silent, with no lights, vibration or badge.
        channel.setSound(null, null);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setShowBadge(false);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed ID 18 means repeated start commands update one notification instead of posting
        // more.
        startForeground(18, builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // our screen receiver (will receive screen off events)
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);

            // ACTION_USER_UNLOCKED exists only from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filter.addAction(Intent.ACTION_USER_UNLOCKED);
            }

            lockScreenReceiver = new LockScreenReceiver();
            // Screen on and off broadcasts are delivered only to receivers registered at runtime,
            // so this receiver lives as long as the service.
            registerReceiver(lockScreenReceiver, filter);
        } catch (Exception e) {
            // A failure here leaves the service running without a receiver.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lockScreenReceiver != null) {
            unregisterReceiver(lockScreenReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
        // After the system kills the service, START_STICKY asks for it to be recreated with a null
        // Intent.
        return START_STICKY;
    }
}
