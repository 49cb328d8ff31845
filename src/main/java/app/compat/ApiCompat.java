package app.compat;

import compat.NotificationSupport;

/**
 * Guard for the notification-channel API, which exists from Android O.
 */
public class ApiCompat {

    public static void checkChannelApi() {
        NotificationSupport.prepare();
    }
}
