/*
 * Writes app messages to Android's log under one fixed tag. Each public method, whatever its name,
 * hands its message to the private write method with a fixed priority: verbose, debug, info, warn
 * or error. The write method applies the enabled switch and turns the message into text.
 */
package common;

import android.util.Log;

/**
 * The app's log. Messages are strings or throwables; nothing is written while {@link #enabled} is
 * false, except errors.
 */
public final class Logger {

    private static final String TAG = "Weather";

    /**
     * Public and mutable. Setting it to false silences every priority below ERROR, so only
     * error-level calls still reach the log.
     */
    public static boolean enabled = true;

    private Logger() {
    }

    public static void log(Object message) {
        write(Log.DEBUG, message);
    }

    public static void verbose(Object message) {
        write(Log.VERBOSE, message);
    }

    public static void debug(Object message) {
        write(Log.DEBUG, message);
    }

    public static void logDebug(Object message) {
        write(Log.DEBUG, message);
    }

    public static void info(Object message) {
        write(Log.INFO, message);
    }

    public static void logInfo(Object message) {
        write(Log.INFO, message);
    }

    public static void warn(Object message) {
        write(Log.WARN, message);
    }

    public static void error(Object message) {
        write(Log.ERROR, message);
    }

    public static void logError(Object message) {
        write(Log.ERROR, message);
    }

    public static void logException(Object message) {
        write(Log.ERROR, message);
    }

    private static void write(int priority, Object message) {
        // Android's priorities rise from VERBOSE up to ERROR, so this comparison drops debug, info
        // and warn messages while disabled and lets ERROR through.
        if (!enabled && priority < Log.ERROR) {
            return;
        }
        // A Throwable is logged as its full stack trace. Anything else goes through
        // String.valueOf, so a null message prints as "null".
        String text = message instanceof Throwable
                ? Log.getStackTraceString((Throwable) message) : String.valueOf(message);
        Log.println(priority, TAG, text);
    }
}
