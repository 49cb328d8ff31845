/*
 * Wraps Firebase Remote Config in a lazily created singleton that exposes typed app settings:
 * feature flags, ad frequency caps, delays, radar endpoints and ad id lists. Most getters fall
 * back to a fixed default while the config is not yet initialized. fetch initializes Firebase on
 * first use, then calls fetchAndActivate, with a fetching flag so overlapping calls start only one
 * request. When a fetch succeeds, onFetchComplete copies the ad id lists into preferences and
 * application settings for non-premium users and passes the update priority to the update helper.
 * The getters read the values last activated, or the bundled XML defaults.
 */
package app.analytics;

import billing.UserManager;

import app.utils.Json;
import common.Logger;
import common.PreferenceStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.ids.AppSettings;
import app.update.AppUpdateHelper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.smartapps.studio.weather.R;
import com.studio.weather.BaseApplication;
import com.studio.weather.data.models.RadarMargin;
import com.studio.ads.models.AdsId;

import com.google.firebase.FirebaseApp;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.text.StringsKt;

import com.google.android.gms.tasks.Task;

import kotlin.collections.CollectionsKt;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class RemoteConfigManager2 {
    
    /**
     * The lint warning is suppressed for the singleton; the context it keeps is always the
     * application context, taken in fetch and initRemoteConfig.
     */
    @SuppressLint("StaticFieldLeak")
    private static RemoteConfigManager2 sInstance;
    
    public static final Companion Companion = new Companion();
    
    /**
     * Returned by getApiAppIds when the config is missing, the value is blank, parsing throws, or
     * it splits into no ids.
     */
    private static final String[] DEFAULT_APP_IDS = new String[]{"YOUR_RADAR_APP_ID_1", "YOUR_RADAR_APP_ID_2",
            "YOUR_RADAR_APP_ID_3"};
    
    /**
     * True from the start of a fetch until onFetchComplete runs; fetch calls made during that time
     * return without starting another request.
     */
    private boolean fetching;
    
    private Context appContext;
    
    private FirebaseRemoteConfig remoteConfig;
    
    /**
     * Runs after each successful fetch and does nothing for premium users. Otherwise it saves both
     * id lists to preferences, re-runs application settings setup (or requests a refresh when no
     * application instance exists yet), and then pushes both lists into AppSettings.
     */
    private final void applyAdsConfig() {
        if (!UserManager.obtain(this.appContext).isPremium()) {
            PreferenceStore.putString(this.appContext, "ads_id_list", getAdsIdList());
            PreferenceStore.putString(this.appContext, "custom_ads_id_list", this.getCustomAdsIdList());
            if (BaseApplication.getInstance() != null) {
                BaseApplication.initSettings(BaseApplication.getInstance());
            } else {
                BaseApplication.sendRefreshIfUninitialized(this.appContext);
            }
            AppSettings.Companion.getInstance().configure(BaseApplication.getInstance()).setAdsIdList(getAdsIdList()).setCustomAdsIdList(getCustomAdsIdList());
            Logger.debug(StringsKt.trimIndent("\n            setAdsConfigs:\n            AdsIdList: " + getAdsIdList() + "\n            CustomAdsIdList: " + this.getCustomAdsIdList() + "\n            FreqOPAInMs: " + getOpaFreqMillis() + "\n            InterFreqInMs: " + getInterFreqMillis() + "\n            InterOPASplashDelayInMs: " + getSplashDelayMs() + "\n            InterOPAProgressDelayInMs: " + getInterOpaProgressDelayMs() + "\n            "));
        }
        
    }
    
    
    public static final RemoteConfigManager2 getSharedInstance() {
        return Companion.getInstance();
    }
    
    /**
     * Returns false when any setup step throws, and fetch then starts no request; a later fetch
     * tries setup again if remoteConfig is still null.
     */
    private boolean initRemoteConfig(Context context) {
        try {
            this.appContext = context.getApplicationContext();
            FirebaseApp.initializeApp(context);
            this.remoteConfig = FirebaseRemoteConfig.getInstance();
            // Within 3600 seconds (one hour) of the last fetch, Firebase answers fetchAndActivate
            // from its cache instead of the server.
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
            FirebaseRemoteConfig config = this.remoteConfig;
            config.setConfigSettingsAsync(settings);
            FirebaseRemoteConfig defaultsConfig = this.remoteConfig;
            // The bundled XML defaults answer for keys the server has not supplied; both setup
            // calls are asynchronous and not awaited.
            defaultsConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }
    
    public final boolean isBottomBarHidden() {
        FirebaseRemoteConfig config = this.remoteConfig;
        if (config != null) {
            // The flag is stored as a number: only exactly 1 hides the bar, and 0 or any other
            // value leaves it shown.
            if (config.getLong("hide_bottom_bar") == 1) {
                return true;
            }
        }
        return false;
    }
    
    public final boolean isRadarHidden() {
        FirebaseRemoteConfig config = this.remoteConfig;
        if (config != null) {
            if (config.getLong("hide_radar") == 1) {
                return true;
            }
        }
        return false;
    }
    
    public final boolean isAirQualityShown() {
        FirebaseRemoteConfig config = this.remoteConfig;
        if (config != null) {
            if (config.getBoolean("show_air_quality")) {
                return true;
            }
        }
        return false;
    }
    
    public final boolean isAppOpenAdCachedForOpa() {
        FirebaseRemoteConfig config = this.remoteConfig;
        if (config != null) {
            if (config.getBoolean("use_app_open_ad_cached_for_opa")) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Unlike the other flags, this one defaults to true: without a config it returns true, and
     * only an explicit false turns it off.
     */
    public final boolean isInterCachedForOpa() {
        FirebaseRemoteConfig config = this.remoteConfig;
        if (config != null) {
            if (!config.getBoolean("use_inter_cached_for_opa")) {
                return false;
            }
        }
        return true;
    }
    
    public final boolean isRadarAppIdEnabled() {
        FirebaseRemoteConfig config = this.remoteConfig;
        if (config != null) {
            if (config.getLong("enable_radar_app_id") == 1) {
                return true;
            }
        }
        return false;
    }
    
    public final void fetch(Context context) {
        this.appContext = context.getApplicationContext();
        // remoteConfig is created on the first call only; if that setup fails, nothing is fetched.
        if (this.remoteConfig != null || initRemoteConfig(context)) {
            if (this.fetching) {
                return;
            }
            this.fetching = true;
            FirebaseRemoteConfig config = this.remoteConfig;
            // The listener passes this instance to onFetchComplete, which clears fetching and
            // applies the results.
            config.fetchAndActivate().addOnCompleteListener(task -> onFetchComplete(this, task));
        }
    }
    
    /**
     * Reads a comma-separated list of ids; any exception is logged, and the defaults are returned.
     */
    public final String[] getApiAppIds() {
        String[] parserArray = null;
        try {
            if (this.remoteConfig != null) {
                String str = this.remoteConfig.getString("api_app_ids");
                if (!TextUtils.isEmpty(str)) {
                    if (StringsKt.contains(str, ",", false)) {
                        final List<String> strings = new kotlin.text.Regex(",").split(str, 0);
                        // drop trailing empty entries
                        Collection collection = CollectionsKt.emptyList();
                        // Walks back from the end to the last non-empty entry and keeps everything
                        // up to it. For example, "a,b,," splits to [a, b, "", ""]; the scan stops
                        // at b (index 1), so take(2) gives [a, b]. Empty entries in the middle
                        // stay, spaces are not trimmed, and a value of only commas leaves the list
                        // empty.
                        if (!strings.isEmpty()) {
                            ListIterator<String> iterator = strings.listIterator(strings.size());
                            while (iterator.hasPrevious()) {
                                if (iterator.previous().length() != 0) {
                                    collection = CollectionsKt.take((Iterable) strings, iterator.nextIndex() + 1);
                                    break;
                                }
                            }
                        }
                        parserArray = (String[]) collection.toArray(new String[0]);
                    } else {
                        // A value without a comma becomes a single id as written.
                        parserArray = new String[]{str};
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        if (parserArray != null && parserArray.length != 0) {
            return parserArray;
        }
        return DEFAULT_APP_IDS;
    }
    
    public final String getAdsIdList() {
        // FirebaseRemoteConfig.getString returns an empty string, not null, for an unknown key, so
        // the preference fallback applies only when remoteConfig is null.
        String value = this.remoteConfig != null ? this.remoteConfig.getString("ads_id_list") : null;
        if (value == null) {
            value = PreferenceStore.getString(this.appContext, "ads_id_list", "ADMOB-2, ADMOB-1, ADMOB-0");
        }
        return value;
    }
    
    public final String getAppUpdatePriority() {
        return this.remoteConfig != null ? this.remoteConfig.getString("app_update_priority") : null;
    }
    
    public final long getCacheAdTimeMillis() {
        long value = this.remoteConfig != null ? this.remoteConfig.getLong("cache_ad_time_in_hours") : 0L;
        // Converts hours to milliseconds: 2 hours gives 60*2*60*1000 = 7200000; without a config
        // the result is 0.
        return 60 * value * 60 * 1000;
    }
    
    public final long getRateDialogCount() {
        return this.remoteConfig != null ? this.remoteConfig.getLong("count_to_show_rate_dialog") : 3;
    }
    
    public final String getCustomAdsIdList() {
        String value = this.remoteConfig != null ? this.remoteConfig.getString("custom_ads_id_list") : null;
        if (value == null) {
            value = PreferenceStore.getString(this.appContext, "custom_ads_id_list", "");
        }
        return value;
    }
    
    public final long getAppOpenFreqCapMillis() {
        // Converts minutes to milliseconds; without a config the default is 120000 ms, that is 2
        // minutes.
        return this.remoteConfig != null ? this.remoteConfig.getLong("freq_cap_app_open_ads_in_minute") * 60 * 1000 : 120000L;
    }
    
    public final long getCacheCheckIntervalMillis() {
        long value = this.remoteConfig != null ? this.remoteConfig.getLong("freq_check_cache_ad_in_minutes") : 0L;
        // A missing config or a stored 0 both fall back to 15 minutes, which gives 900000 ms.
        if (value == 0L) {
            value = 15L;
        }
        return value * 60 * 1000;
    }
    
    public final long getInterFreqMillis() {
        if (this.remoteConfig != null) {
            // With a config, a stored 0 gives 0 ms; only a missing config gives the 900000 ms (15
            // minute) default.
            return this.remoteConfig.getLong("freq_cap_inter_in_minute") * 60 * 1000;
        }
        return 900000L;
    }
    
    public final long getOpaFreqMillis() {
        return this.remoteConfig != null ? this.remoteConfig.getLong("freq_cap_opa_in_minute") * 60 * 1000 : 900000L;
    }
    
    public final long getInterOpaProgressDelayMs() {
        return this.remoteConfig != null ? this.remoteConfig.getLong("inter_opa_progress_delay_in_ms") : 3000L;
    }
    
    public final long getSplashDelayMs() {
        return this.remoteConfig != null ? this.remoteConfig.getLong("splash_delay_in_ms") : 2000L;
    }
    
    public final long getMinUseTimeMs() {
        // Converts seconds to milliseconds; the default 15000 ms is 15 seconds.
        return this.remoteConfig != null ? this.remoteConfig.getLong("minimum_time_use_app_in_seconds") * 1000 : 15000L;
    }
    
    public final String getRadarAppId() {
        String value = this.remoteConfig != null ? this.remoteConfig.getString("radar_app_id") : null;
        // As with the ad id lists, this literal is used only while remoteConfig is null.
        if (value == null) {
            value = "YOUR_RADAR_APP_ID_1";
        }
        return value;
    }
    
    public final String getRadarDomain() {
        String value = this.remoteConfig != null ? this.remoteConfig.getString("radar_domain") : null;
        if (value == null) {
            value = "https://radar.weatherapp.example/en/apiv2/radar.php";
        }
        return value;
    }
    
    public final RadarMargin getRadarMargin() {
        // A missing config or a blank value gives a default-constructed RadarMargin; otherwise the
        // JSON string is parsed into one.
        if (this.remoteConfig == null) {
            return new RadarMargin();
        }
        String canonicalName = this.remoteConfig.getString("radar_margin");
        if (!TextUtils.isEmpty(canonicalName)) {
            final Object parserObject = Json.fromJson(canonicalName, RadarMargin.class);
            return (RadarMargin) parserObject;
        }
        return new RadarMargin();
    }
    
    public final long getAdsFailWaitMs() {
        return this.remoteConfig != null ? this.remoteConfig.getLong("waiting_when_load_ads_failed_in_ms") : 5000L;
    }
    
    public final boolean isAppOpenAdsEnabled() {
        return this.remoteConfig != null && this.remoteConfig.getBoolean("app_open_ads_enable");
    }
    
    public final boolean isCacheAdEnabled() {
        return this.remoteConfig != null ? this.remoteConfig.getBoolean("cache_ad_enable") : false;
    }
    
    /**
     * The placements' ad ids: the custom ads id list, a JSON object of {@link AdsId}. Null when it
     * is blank or not valid JSON.
     */
    public final AdsId getAdConfig() {
        String json = getCustomAdsIdList();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return Json.fromJson(json, AdsId.class);
        } catch (RuntimeException e) {
            Logger.error(e);
            return null;
        }
    }

    /** Whether the exit dialog shows a native ad; without a loaded config it does. */
    public final boolean getNativeConfig() {
        return this.remoteConfig == null || this.remoteConfig.getBoolean("native_exit_dialog_enable");
    }

    public final boolean isWidgetAdsEnabled() {
        return this.remoteConfig != null && this.remoteConfig.getBoolean("widget_ads_enable");
    }

    /** Lite mode leaves out the heavier screens, such as the radar. */
    public final boolean isLiteMode() {
        return this.remoteConfig != null && this.remoteConfig.getBoolean("lite_mode");
    }

    /** Whether the ads outlive the main screen instead of being destroyed with it. */
    public final boolean isKeepAdsAlive() {
        return this.remoteConfig != null && this.remoteConfig.getBoolean("keep_ads_alive");
    }

    public static final class Companion {
        private Companion() {
        }
        
        /**
         * Creates the shared instance on the first call and returns that same one afterwards,
         * unless setInstance has replaced it.
         */
        public final RemoteConfigManager2 getInstance() {
            if (RemoteConfigManager2.getInstance2() == null) {
                RemoteConfigManager2.setInstance(new RemoteConfigManager2());
            }
            RemoteConfigManager2 instance = RemoteConfigManager2.getInstance2();
            return instance;
        }
        
    }
    
    public static final RemoteConfigManager2 getInstance2() {
        return sInstance;
    }
    
    public static final void setInstance(RemoteConfigManager2 remoteConfigManager) {
        sInstance = remoteConfigManager;
    }
    
    /**
     * Clears fetching first, so a later fetch can run whatever the outcome. On success it applies
     * the ad id lists and passes the update priority on; on failure it only logs, and the
     * previously active values stay in use.
     */
    private static final void onFetchComplete(final RemoteConfigManager2 manager, Task task) {
        manager.fetching = false;
        if (task.isSuccessful()) {
            Logger.info("Fetch Successful");
            manager.applyAdsConfig();
            AppUpdateHelper.setUpdatePriority(manager.getAppUpdatePriority());
        } else {
            Logger.warn("Fetch Failed");
        }
    }
}
