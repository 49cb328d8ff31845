package com.studio.weather.managers;

import android.content.Context;

import app.settings2.AppSettings;
import app.util.GpsUtils;

/**
 * After a restart the location-provider receiver is gone; it is needed while the current location
 * is shown.
 */
public class BootPermissionHelper {

    public static boolean isRequired(Context context) {
        return AppSettings.isCurrentLocationEnabled(context);
    }

    public static void apply(Context context) {
        GpsUtils.registerGpsReceiver(context.getApplicationContext());
    }
}
