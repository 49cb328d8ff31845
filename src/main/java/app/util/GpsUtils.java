/*
 * Static helpers for the location feature: a premium check that gates GPS, an intent that brings
 * MainActivity to the front, PendingIntent flag adjustment by API level, and registration of a
 * GPSStateReceiver for provider changes. The receiver is kept in a static field, and each
 * registration first unregisters the previous one, so these methods keep at most one registered.
 */
package app.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;

import billing.UserManager;

import com.studio.weather.receivers.GPSStateReceiver;
import com.studio.weather.ui.main.MainActivity;

public class GpsUtils {
    // Receiver currently registered by registerGpsReceiver
    private static BroadcastReceiver gpsReceiver;

    public static boolean isGpsDisabled(Context context) {
        // GPS counts as disabled unless UserManager reports a premium user.
        boolean gpsDisabled = true;

        if (UserManager.obtain(context).isPremium()) {
            gpsDisabled = false;
        }

        return gpsDisabled;
    }

    public static Intent createMainIntent(Context context) {

        Intent intent = new Intent(context, MainActivity.class);

        // NEW_TASK lets a non-activity context start the activity. CLEAR_TOP together with
        // SINGLE_TOP reuses an existing MainActivity instance instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intent;
    }

    public static int getDefaultPendingFlags() {
        return adjustPendingFlags(PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * On API 31 and later an explicit mutability flag is required. There FLAG_MUTABLE is added
     * to the passed flags, so FLAG_UPDATE_CURRENT is kept.
     */
    public static int adjustPendingFlags(int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? flags | PendingIntent.FLAG_MUTABLE
                : flags;
    }


    public static void registerGpsReceiver(Context context) {
        try {
            unregisterGpsReceiver(context);


            BroadcastReceiver broadcastReceiver = new GPSStateReceiver();

            IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);

            context.registerReceiver(broadcastReceiver, intentFilter);

            // The receiver is stored only after registerReceiver succeeds, so a failed
            // registration leaves the field null.
            gpsReceiver = broadcastReceiver;
        } catch (Exception e) {
        }

    }

    private static void unregisterGpsReceiver(Context context) {
        try {
            BroadcastReceiver broadcastReceiver = gpsReceiver;

            gpsReceiver = null;

            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            // Thrown if the receiver isn't registered
        }
    }
}
