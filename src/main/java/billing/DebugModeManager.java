package billing;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The debug mode: on only in a debuggable build of the app. While it is on, {@link UserManager}
 * keeps the user premium.
 */
public final class DebugModeManager {

    private static DebugModeManager instance;

    private final Context appContext;

    private DebugModeManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized DebugModeManager obtain(Context context) {
        if (instance == null) {
            instance = new DebugModeManager(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
