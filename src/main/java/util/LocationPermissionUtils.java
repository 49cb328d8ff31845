package util;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;

import app.permission.PermissionHelper;
import app.settings2.AppSettings;
import common.Logger;

/**
 * The background-location prompt of the main screen. Background location is its own permission
 * from Android 10; it matters when the current location is followed and a notification that
 * works in the background is on.
 */
public final class LocationPermissionUtils {

    private LocationPermissionUtils() {
    }

    public static boolean shouldShowBackgroundPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !AppSettings.isCurrentLocationEnabled(context)) {
            return false;
        }
        PermissionHelper permissions = PermissionHelper.getInstance();
        return permissions.hasLocationPermission(context)
                && !permissions.hasBackgroundLocationPermission(context)
                && (AppSettings.isOngoingNotificationEnabled(context)
                || AppSettings.isDailyNotificationEnabled(context)
                || AppSettings.isSevereAlertsEnabled(context));
    }

    /**
     * Allowing requests the permission; either answer then goes on to onAnswered.
     */
    public static void showBackgroundPermissionDialog(Context context, MaterialDialog.SingleButtonCallback onAnswered) {
        try {
            new MaterialDialog.Builder(context)
                    .title(R.string.title_request_location_popup)
                    .content(R.string.content_request_background_location_popup)
                    .negativeText(R.string.action_do_not_allow)
                    .negativeColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                    .onNegative(onAnswered)
                    .positiveText(R.string.action_allow)
                    .onPositive((dialog, action) -> {
                        PermissionHelper.getInstance().requestBackgroundLocationPermission(context);
                        onAnswered.onClick(dialog, action);
                    })
                    .show();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
