package compat;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

/**
 * Builds a framework Notification.Builder on the given channel; channels exist from Android O.
 */
public class NotificationBuilderFactory {

    public static Notification.Builder createBuilder(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context, channelId);
        }
        return new Notification.Builder(context);
    }
}
