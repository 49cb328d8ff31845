package compat;

import android.os.Build;

/**
 * Guard for code that builds channel-bound notifications, which need Android O.
 */
public class NotificationSupport {

    public static void prepare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new UnsupportedOperationException("Channel notifications need Android O");
        }
    }
}
