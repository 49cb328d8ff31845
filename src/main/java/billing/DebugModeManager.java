package billing;

import android.content.Context;

import common.PreferenceStore;

/**
 * The debug mode switch, a stored flag (off unless set on the device). While it is on,
 * {@link UserManager} keeps the user premium.
 */
public final class DebugModeManager {

    private static final String KEY_DEBUG_MODE = "DEBUG_MODE";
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
        return PreferenceStore.getBoolean(appContext, KEY_DEBUG_MODE, false);
    }
}
