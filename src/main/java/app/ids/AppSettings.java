package app.ids;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads' own settings, kept in their own preferences file once a context is configured: the ad
 * id lists from remote config, so a start before the next fetch still has ids, and the flag of a
 * restart the app made itself (no app-open ad right after it).
 */
public final class AppSettings {

    public static final Companion Companion = new Companion();

    private static final String PREFS_NAME = "ads_settings";
    private static final String KEY_ADS_ID_LIST = "ads_id_list";
    private static final String KEY_CUSTOM_ADS_ID_LIST = "custom_ads_id_list";
    private static final String KEY_RESTARTED = "restarted";

    private static AppSettings instance;

    private SharedPreferences prefs;
    private String adsIdList = "";
    private String customAdsIdList = "";
    private boolean restarted;

    private AppSettings() {
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized AppSettings getInstance() {
            if (instance == null) {
                instance = new AppSettings();
            }
            return instance;
        }
    }

    /** Takes the context to store in; the stored values are read the first time. */
    public synchronized AppSettings configure(Context context) {
        if (context != null && prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            adsIdList = prefs.getString(KEY_ADS_ID_LIST, adsIdList);
            customAdsIdList = prefs.getString(KEY_CUSTOM_ADS_ID_LIST, customAdsIdList);
            restarted = restarted || prefs.getBoolean(KEY_RESTARTED, false);
        }
        return this;
    }

    public synchronized AppSettings setAdsIdList(String value) {
        adsIdList = value != null ? value : "";
        save();
        return this;
    }

    public synchronized AppSettings setCustomAdsIdList(String value) {
        customAdsIdList = value != null ? value : "";
        save();
        return this;
    }

    public synchronized String getCustomAdsIdList() {
        return customAdsIdList;
    }

    public synchronized boolean isRestarted() {
        return restarted;
    }

    public synchronized void setRestarted(boolean restarted) {
        this.restarted = restarted;
        save();
    }

    /** Writes every value out, when a context has been configured. */
    public synchronized void save() {
        if (prefs != null) {
            prefs.edit()
                    .putString(KEY_ADS_ID_LIST, adsIdList)
                    .putString(KEY_CUSTOM_ADS_ID_LIST, customAdsIdList)
                    .putBoolean(KEY_RESTARTED, restarted)
                    .apply();
        }
    }

    public synchronized void clear() {
        adsIdList = "";
        customAdsIdList = "";
        restarted = false;
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
