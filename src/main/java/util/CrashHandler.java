package util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with the app's package, then hands it to the handler that was the
 * default before it (the system's), so the process still ends as usual. Installing it again does
 * not chain one CrashHandler behind another.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final String packageName;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        packageName = context.getPackageName();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", packageName + " crashed on thread " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
