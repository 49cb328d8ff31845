package base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.util.GpsUtils;

import com.smartapps.studio.weather.R;

/**
 * A started service that keeps itself in the foreground with one silent notification, which
 * opens the app. Subclasses choose its text.
 */
public abstract class BaseService extends Service {

    private static final String CHANNEL_ID = "Control_Center_Widget";
    private static final int NOTIFICATION_ID = 113;

    protected int getNotificationText() {
        return R.string.lbl_keep_control_widget_service_running;
    }

    /** Posts the foreground notification again; a service started in the foreground must call it. */
    protected void refreshNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.lbl_app_widgets), NotificationManager.IMPORTANCE_MIN);
            channel.setSound(null, null);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                GpsUtils.createMainIntent(this), GpsUtils.getDefaultPendingFlags());
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(getNotificationText()))
                .setSmallIcon(R.drawable.forecast)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    /** Leaves the foreground and removes the notification. */
    protected void cancelAll() {
        stopForeground(true);
    }

    protected void shutdown() {
        cancelAll();
        stopSelf();
    }
}
