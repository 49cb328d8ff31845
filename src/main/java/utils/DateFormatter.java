package utils;

import android.content.Context;

import common.ListUtils;

/**
 * Formatting of the device-local clock and the running-service check the alarm code uses.
 */
public class DateFormatter {

    public static String format(long timeMillis, String pattern) {
        return ListUtils.format(timeMillis, pattern);
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        return ListUtils.isServiceRunning(context, serviceClass);
    }
}
