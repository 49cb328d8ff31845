/*
 * Reads and writes debug and ad-cache settings in the preference store through one shared
 * instance, with two static readers. Setting the cache-enable flag or the test cache-time flag
 * also pushes the new value into the AdCacheManager singleton.
 */
package app.analytics;

import common.PreferenceStore;

import android.content.Context;

import app.ids.AdCacheManager;

public final class DebugPrefs {
    
    public static final DebugPrefs INSTANCE = new DebugPrefs();
    private DebugPrefs() {
    }
    
    
    /**
     * Prefixes a key with "test_", so the OPA frequency cap is read and written under
     * "test_freq_cap_opa_in_minute".
     */
    private final String testKey(String key) {
        return "test_" + key;
    }
    
    public static final int getConsentDebugGeography(Context context) {
        Integer value = PreferenceStore.getInt(context, "ConsentDebugGeography", 2);
        // Only a stored 1 is kept; the default and any other stored value give 2, so the result is
        // always 1 or 2.
        return (value != null && value.intValue() == 1) ? 1 : 2;
    }
    
    public static final boolean isTestCacheAdTime(Context context) {
        return PreferenceStore.getBoolean(context, "test_cache_ad_time", Boolean.FALSE).booleanValue();
    }
    
    public final long getCacheAdTimeHours(Context context) {
        return PreferenceStore.getLong(context, "cache_ad_time_in_hours", 0L).longValue();
    }
    
    public final long getOpaFreqCapMinutes(Context context) {
        // The stored value is returned as setOpaFreqCap wrote it, with no unit conversion; the
        // default 900000 equals the fallback in RemoteConfigManager2.getOpaFreqMillis.
        return PreferenceStore.getLong(context, testKey("freq_cap_opa_in_minute"), 900000L).longValue();
    }
    
    public final boolean isCacheAdEnabled(Context context) {
        return PreferenceStore.getBoolean(context, "cache_ad_enable", Boolean.FALSE).booleanValue();
    }
    
    public final void setConsentDebugGeography(Context context, int value) {
        PreferenceStore.putInt(context, "ConsentDebugGeography", value);
    }
    
    public final void setOpaFreqCap(Context context, long minutes) {
        PreferenceStore.putLong(context, testKey("freq_cap_opa_in_minute"), minutes);
    }
    
    public final void setCacheAdEnabled(Context context, boolean enabled) {
        PreferenceStore.putBoolean(context, "cache_ad_enable", enabled);
        // The preference write comes first, then the manager is told directly, so both hold the
        // same flag.
        AdCacheManager.Companion.getInstance().setCacheAdEnabled(enabled);
    }
    
    public final void setCacheAdTimeHours(Context context, long hours) {
        PreferenceStore.putLong(context, "cache_ad_time_in_hours", hours);
    }
    
    public final void setTestCacheAdTime(Context context, boolean enabled) {
        PreferenceStore.putBoolean(context, "test_cache_ad_time", enabled);
        AdCacheManager.Companion.getInstance().setTestCacheAdTime(enabled);
    }
}
