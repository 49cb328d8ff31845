package app.weather;

import common.ListUtils;
import common.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.util.WeatherUtils;

import com.studio.weather.services.LockScreenService;

/**
 * Utility for managing {@link LockScreenService}.
 */
public class LockScreenManager {
    /**
     * Start failures are only printed, so callers never see an exception from here.
     */
    private static void startService(Context context) {
        try {
            ContextCompat.startForegroundService(context, new Intent(context, LockScreenService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the {@link LockScreenService} if it is not already running.
     * @param context The context.
     */
    public static void startIfNotRunning(Context context) {
        // The start is posted to the main looper, so it runs later on the main thread whatever
        // thread calls this.
        if (!ListUtils.isServiceRunning(context, LockScreenService.class)) {
            new Handler(Looper.getMainLooper()).post(() -> startService(context));
        }
    }

    /**
     * Stops the {@link LockScreenService} if it is running.
     * @param context The context.
     */
    public static void stopIfRunning(Context context) {
        // Errors from the running check or from stopService are logged as warnings and swallowed.
        try {
            if (WeatherUtils.isServiceRunning(context, LockScreenService.class)) {
                context.stopService(new Intent(context, LockScreenService.class));
            }
        } catch (Exception e) {
            Logger.warn(e);
        }
    }
}
