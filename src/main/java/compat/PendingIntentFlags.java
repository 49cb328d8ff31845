package compat;

import app.util.GpsUtils;

/**
 * The PendingIntent flags the app uses everywhere: update current, made mutable where Android
 * requires a mutability flag.
 */
public class PendingIntentFlags {

    public static int defaultFlags() {
        return GpsUtils.getDefaultPendingFlags();
    }
}
