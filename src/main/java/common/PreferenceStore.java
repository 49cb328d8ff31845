/*
 * Reads and writes single typed values in one private SharedPreferences file, whose name the
 * current Mode derives from the package name. Every getter and putter resolves that file afresh
 * through prefs. Because of this, init only changes which file later calls use. Writes go through
 * apply.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings. {@link #init} chooses the preferences file once, at start;
 * every read and write goes through the application context's copy of it.
 */
public final class PreferenceStore {

    public enum Mode {
        /** The package's default preferences file. */
        MODE_DEFAULT;

        /**
         * The file is named after the package plus a fixed suffix; for a package a.b this gives
         * a.b_preferences.
         */
        String fileName(Context app) {
            return app.getPackageName() + "_preferences";
        }
    }

    private static Mode mode = Mode.MODE_DEFAULT;

    private PreferenceStore() {
    }

    /**
     * The context argument is not read; only the mode is kept, in a static field that every later
     * call reads.
     */
    public static void init(Context context, Mode storeMode) {
        mode = storeMode;
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is preferred. The given context is used only when
        // getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(mode.fileName(app), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * The boxed return is never null here, because SharedPreferences returns the primitive default
     * when the key is absent.
     */
    public static Boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static Integer getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static Long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static Float getFloat(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk later, so a get right after
        // a put already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }
}
