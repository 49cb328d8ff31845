package com.weather.airquality;

import android.content.Context;
import android.util.Pair;

import com.weather.airquality.helper.PreferencesHelper;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.network.DataManager;
import com.weather.airquality.v2.helper.AQIHelperDataV2;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Entry point of the air-quality module: its settings, data manager and AQI requests. initModules
 * runs once at app start (AirQualityModuleInitializer).
 */
public final class AirQualityModules {

    private static final AirQualityModules INSTANCE = new AirQualityModules();

    private final CompositeDisposable disposables = new CompositeDisposable();
    private Context context;
    private PreferencesHelper preferencesHelper;
    private DataManager dataManager;

    private AirQualityModules() {
    }

    public static AirQualityModules getInstance() {
        return INSTANCE;
    }

    public synchronized void initModules(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // once per Application: a host that starts a new one in the same process (tests) gets fresh modules
        if (app == this.context) return;
        this.context = app;
        preferencesHelper = new PreferencesHelper(this.context);
        dataManager = new DataManager(this.context, preferencesHelper);
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public PreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    /**
     * The AQI index in use: 0 is US, otherwise CN.
     */
    public int getAqiIndex() {
        return preferencesHelper != null ? preferencesHelper.getAqiIndex(context) : 0;
    }

    public String getTypeAqiLabel() {
        return getAqiIndex() == 0 ? "US AQI" : "CN AQI";
    }

    /**
     * The cached data of a location key and whether it is older than 15 minutes.
     */
    public Pair<AqiAllData, Boolean> getCacheData(String locationKey) {
        return new AQIHelperDataV2(context, disposables, null, dataManager).getCacheData(locationKey);
    }

    /**
     * Loads the AQI at the address's point, cached under the address id, and reports to listener
     * on the main thread.
     */
    public void getAQIDetailByLocationId(double lat, double lng, long addressId, int offsetMillis,
                                         boolean forceReload, GetAQIDataListener listener) {
        new AQIHelperDataV2(context, disposables, listener, dataManager)
                .getAQIDetailByLocationId(lat, lng, addressId, addressId, offsetMillis, forceReload);
    }
}
