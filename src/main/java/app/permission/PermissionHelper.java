/*
 * Wraps Android permission checks, permission requests and settings screens for notifications,
 * foreground and background location, and drawing over other apps. The checks return booleans from
 * ContextCompat, NotificationManagerCompat or Settings. The requests and the location settings
 * screen act only when given an Activity; the overlay screen falls back to startActivity. Results
 * return to that Activity under fixed request codes: 1109 for notifications, 1004 for both
 * location requests, 1005 for location settings and 1088 for overlay settings. The two
 * notification permission methods are static; the rest are reached through a lazily created shared
 * instance.
 */
package app.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Utility class for checking and requesting permissions.
 */
public class PermissionHelper {
  /**
   * Lazily created by getInstance; the class has no other fields, so every instance behaves the
   * same.
   */
  private static PermissionHelper instance;

  /**
   * Returns a singleton instance of PermissionHelper.
   */
  public static PermissionHelper getInstance() {
    if (instance == null) {
      instance = new PermissionHelper();
    }
    return instance;
  }

  @TargetApi(Build.VERSION_CODES.TIRAMISU)
  public static boolean hasNotificationPermission(Context context) {
    return ContextCompat.checkSelfPermission(context,
        Manifest.permission.POST_NOTIFICATIONS)
        == PackageManager.PERMISSION_GRANTED;
  }

  @TargetApi(Build.VERSION_CODES.TIRAMISU)
  public static void requestNotificationPermission(Activity activity) {
    // The user's answer arrives in the Activity's onRequestPermissionsResult under request code
    // 1109.
    ActivityCompat.requestPermissions(activity,
        new String[]{Manifest.permission.POST_NOTIFICATIONS},
        1109
    );
  }

  public boolean areNotificationsEnabled(Context context) {
    // This is separate from the POST_NOTIFICATIONS check above: it reflects whether notifications
    // are enabled for the app, as NotificationManagerCompat reports it.
    return NotificationManagerCompat.from(context).areNotificationsEnabled();
  }

  /**
   * Requests foreground location permission.
   */
  public void requestLocationPermission(Context context) {
    // The permission dialog needs an Activity, so for any other context the call does nothing and
    // reports nothing.
    if (context instanceof Activity) {
      ActivityCompat.requestPermissions((Activity) context,
          new String[]{
              Manifest.permission.ACCESS_FINE_LOCATION,
              Manifest.permission.ACCESS_COARSE_LOCATION
          },
          1004);
    }
  }

  /**
   * Checks whether foreground location permission granted.
   *
   * @return true if permission granted
   */
  @TargetApi(Build.VERSION_CODES.M) public boolean hasLocationPermission(Context context) {
    int locationFineAccessPermission =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    int locationCoarseAccessPermission =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    // Both fine and coarse must be granted, so a user who granted only approximate location gets
    // false.
    return locationFineAccessPermission == PackageManager.PERMISSION_GRANTED &&
        locationCoarseAccessPermission == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Checks whether background location permission granted.
   *
   * @return true if permission granted
   */
  public boolean hasBackgroundLocationPermission(Context context) {
    return ContextCompat.checkSelfPermission(context,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Requests background location permission.
   */
  public void requestBackgroundLocationPermission(Context context) {
    // Both branches use request code 1004, the same code as requestLocationPermission, so the
    // result handler receives foreground and background answers under one code.
    if (context instanceof Activity) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // API 30 and above: background location is requested on its own.
        ActivityCompat.requestPermissions((Activity) context,
            new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
            1004);
      } else {
        // Older versions: foreground and background location are requested together.
        ActivityCompat.requestPermissions((Activity) context,
            new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            },
            1004);
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.M) public boolean canDrawOverlays(Context context) {
    boolean enabled;
    // Below API 23 the overlay permission is granted at install time, so the method reports true
    // without asking the system.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      enabled = Settings.canDrawOverlays(context);
    } else {
      enabled = true;
    }
    return enabled;
  }

  /**
   * Starts Android location settings.
   */
  public void openLocationSettings(Context context) {
    // Any failure to launch, such as no activity handling the intent, is caught and ignored, so
    // the caller gets no feedback.
    try {
      if (context instanceof Activity) {
        ((Activity) context).startActivityForResult(
            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            1005);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Opens overlay settings.
   */
  public void openOverlaySettings(Context context) {
    try {
      // The package URI opens the overlay page for this app rather than the list of all apps.
      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:" + context.getPackageName()));
      if (context instanceof Activity) {
        ((Activity) context).startActivityForResult(intent, 1088);
      } else {
        // Outside an Activity no result comes back, and any launch exception is caught and ignored
        // below.
        context.startActivity(intent);
      }
    } catch (Exception e) {
    }
  }
}
