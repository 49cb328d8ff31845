/*
 * Stateless static helpers shared across the app: a null-safe collection check, dp-to-pixel
 * conversion, and date formatting in the device zone or at a fixed UTC offset. It also holds
 * network and service checks that pass straight to WeatherUtils, location permission and provider
 * checks, and keyboard, font and toast shortcuts. Several methods are aliases: formatDate(long,
 * String) and format forward to formatTime, and isNetworkAvailable forwards to isNetworkConnected,
 * so either name gives the same result.
 */
package common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.WeatherUtils;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * Small shared helpers: lists, dates, units, the network, services, the keyboard and toasts.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Null and empty both count as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension scales dp by the screen density, and the result is rounded to the nearest
        // pixel. For example, 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** Formats epoch milliseconds with the pattern, in the device's time zone. */
    public static String formatTime(long timeMillis, String pattern) {
        // A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatDate(long timeMillis, String pattern) {
        return formatTime(timeMillis, pattern);
    }

    public static String format(long timeMillis, String pattern) {
        return formatTime(timeMillis, pattern);
    }

    /** Formats epoch milliseconds with the pattern, at a fixed offset from UTC (milliseconds). */
    public static String formatTimeWithOffset(long timeMillis, int offsetMillis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // A SimpleTimeZone built from a raw offset has no daylight saving, so the same offset
        // applies all year, and the ID "UTC" is only a label. For example, an offsetMillis of
        // 25200000 (7 hours) formats epoch 0 with pattern HH:mm as 07:00.
        format.setTimeZone(new SimpleTimeZone(offsetMillis, "UTC"));
        return format.format(new Date(timeMillis));
    }

    /**
     * The two formatDate overloads differ: this one uses the fixed offset, while the one without
     * an offset uses the device zone.
     */
    public static String formatDate(long timeMillis, int offsetMillis, String pattern) {
        return formatTimeWithOffset(timeMillis, offsetMillis, pattern);
    }

    public static boolean isNetworkConnected(Context context) {
        return WeatherUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        return WeatherUtils.isServiceRunning(context, serviceClass);
    }

    public static boolean hasLocationPermission(Context context) {
        // Either the fine or the coarse location permission counts as granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Location can be asked for: the permission is granted and a location provider is on. */
    public static boolean isLocationReady(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Gives false when the permission is missing, when there is no LocationManager, or when
        // both the GPS and network providers are off.
        return hasLocationPermission(context) && manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void setFont(Context context, TextView view, String assetPath) {
        // A new Typeface is read from the assets on each call.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first so the view can take the soft input.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the view's window token, so it acts only on the window the view is
            // attached to.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageId) {
        showToast(context, messageId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int messageId, int duration) {
        Toast.makeText(context, messageId, duration).show();
    }

    /**
     * The long-duration form of the resource-id toast.
     */
    public static void showMessage(Context context, int messageId) {
        showToast(context, messageId, Toast.LENGTH_LONG);
    }
}
