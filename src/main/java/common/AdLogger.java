package common;

import android.util.Log;

/**
 * The ads' log, under its own tag so ad loading can be followed apart from the app's log. Like
 * {@link Logger}, only errors are written while {@link Logger#enabled} is false.
 */
public final class AdLogger {

    private static final String TAG = "Ads";

    private AdLogger() {
    }

    public static void log(Object message) {
        write(Log.DEBUG, message);
    }

    public static void debug(Object message) {
        write(Log.DEBUG, message);
    }

    public static void info(Object message) {
        write(Log.INFO, message);
    }

    public static void error(Object message) {
        write(Log.ERROR, message);
    }

    private static void write(int priority, Object message) {
        if (!Logger.enabled && priority < Log.ERROR) {
            return;
        }
        String text = message instanceof Throwable
                ? Log.getStackTraceString((Throwable) message) : String.valueOf(message);
        Log.println(priority, TAG, text);
    }
}
