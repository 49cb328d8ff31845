/*
 * Wraps the app's default SharedPreferences for typed reads and writes, with an
 * RxSharedPreferences view over the same store for observable reads. Plain getters fall back to
 * the supplied default. Setters write through an editor with apply(), so the in-memory value
 * changes at once and the disk write runs in the background. Unit system and AQI index are stored
 * as ints under fixed keys, and the context-taking getters take their defaults from integer
 * resources.
 */
package com.weather.airquality.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import com.weather.airquality.AirQualityModules;
import com.smartapps.studio.weather.R;

import io.reactivex.Observable;

public class PreferencesHelper {

    /**
     * Both fields use the same store, so a write through setString or setUnitSystem reaches the
     * observables from rxPreferences.
     */
    private final SharedPreferences preferences;
    private final RxSharedPreferences rxPreferences;

    public PreferencesHelper(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.rxPreferences = RxSharedPreferences.create(preferences);
    }

    /**
     * Shared int read; a null store yields defaultValue instead of a lookup.
     */
    private int getIntPreference(String key, int defaultValue) {
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getInt(key, defaultValue);
    }

    private void putIntPreference(String key, int value) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public int getAqiIndex(Context context) {
        // Falls back to the resource default, while the no-argument getAqiIndex below falls back
        // to 0 for the same key.
        return getIntPreference("pref_setting_aqi_index", context.getResources().getInteger(R.integer.setting_aqi_index));
    }

    public String getBzKey() {
        return getString("pref_aqi_bz_key", "YOUR_BZ_API_KEY");
    }

    /**
     * Each Rx getter returns an observable that emits the stored value (or the default) on
     * subscribe and again whenever that key changes.
     */
    public Observable<Boolean> getRxBoolean(String key, boolean defaultValue) {
        return rxPreferences.getBoolean(key, defaultValue).asObservable();
    }

    public Observable<Integer> getRxInt(String key, int defaultValue) {
        return rxPreferences.getInteger(key, defaultValue).asObservable();
    }

    public Observable<Long> getRxLong(String key, long defaultValue) {
        return rxPreferences.getLong(key, defaultValue).asObservable();
    }

    public Observable<String> getRxString(String key, String defaultValue) {
        return rxPreferences.getString(key, defaultValue).asObservable();
    }

    /**
     * Shares the getRxString name with the String overload but reads a float key; the argument
     * type picks the overload.
     */
    public Observable<Float> getRxString(String key, float defaultValue) {
        return rxPreferences.getFloat(key, defaultValue).asObservable();
    }

    public String getString(String key, String defaultValue) {
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    public int getUnitSystem(Context context) {
        return getIntPreference("pref_setting_unit_system", context.getResources().getInteger(R.integer.setting_unit_system));
    }

    public Observable<Integer> getUnitSystemRx(Context context) {
        return rxPreferences.getInteger("pref_setting_unit_system", context.getResources().getInteger(R.integer.setting_unit_system)).asObservable();
    }

    public boolean isUseAqiUs() {
        // Reads the index from the AirQualityModules instance, not from this store, and is true
        // only when that index is 0.
        return AirQualityModules.getInstance().getAqiIndex() == 0;
    }

    public void setBoolean(String key, boolean value) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public void setString(String key, String value) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public void setUnitSystem(int value) {
        putIntPreference("pref_setting_unit_system", value);
    }

    public int getAqiIndex() {
        return getIntPreference("pref_setting_aqi_index", 0);
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }
}
