/*
 * Application subclass that sets up app-wide services when the process starts and keeps a static
 * handle to itself. onCreate runs three initializers, stores the instance, installs a crash
 * handler and registers a local refresh receiver. It then starts a remote-config fetch, pushes ad
 * settings into AdCacheManager, and starts a background thread for job, receiver and notification
 * setup. A local broadcast with action ACTION_REFRESH_APPLICATION_INSTANCE, sent by the two static
 * send methods, makes the receiver restore the static instance and reapply ad settings for
 * non-premium users. The class also offers a lazily built Volley queue and a record of the last
 * full-screen ad time.
 */
package com.studio.weather;

import app.ids.AdCacheManager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.evernote.android.job.JobManager;

import common.Logger;
import common.PreferenceStore;

import com.studio.weather.initializer.AirQualityModuleInitializer;
import com.studio.weather.initializer.ApplicationModulesInitializer;
import com.studio.weather.initializer.ThemeManagerInitializer;

import config.ConfigApplication;
import config.FeatureFlags;

import context.AppContext;

import core.AppContainer;

import jobs.AppJobCreator;

import app.weather.ui.DailyNewsHelper;

import notifications.DailyNotificationHelper;
import notifications.LanguageManager;
import notifications.OngoingNotificationHelper;

import io.reactivex.plugins.RxJavaPlugins;

import app.analytics.RemoteConfigManager2;

import app.settings2.AppSettings;

import billing.UserManager;

import util.CrashHandler;
import app.util.GpsUtils;

import app.widget.BaseWidgetProvider;

public class BaseApplication extends ConfigApplication {
    /**
     * Default Volley request tag, used when addToRequestQueue gets a null or empty tag.
     */
    public static final String TAG = BaseApplication.class.getSimpleName();
    /**
     * Null until onCreate or the refresh receiver assigns it; sendRefreshIfUninitialized tests it
     * for null.
     */
    private static BaseApplication instance;
    /**
     * Registered in onCreate and unregistered in onTerminate; the filter set in
     * registerRefreshReceiver limits it to the refresh action.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setInstance(BaseApplication.this);
            // Premium users skip initSettings here, so their ad settings stay as they were last
            // set.
            if (!UserManager.obtain(BaseApplication.this).isPremium()) {
                initSettings(BaseApplication.this);
            }
        }
    };
    private RequestQueue requestQueue;
    /**
     * Volatile so a time written on one thread is seen by reads on another without locking.
     */
    private volatile long lastAdShownTime;

    static void setInstance(BaseApplication application) {
        instance = application;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    /**
     * A null context leaves isPremium false and is still passed to setApplication. Interstitial,
     * banner and native ads are switched off on every call, whatever the premium state. The cache
     * flag and timing values are read from RemoteConfigManager2 at call time, so a later call
     * picks up whatever values it then holds.
     */
    public static void initSettings(Application context) {
        boolean isPremium = false;
        if (context != null) {
            isPremium = UserManager.obtain(context).isPremium();
        }

        AdCacheManager
            .getInstance()
            .setApplication(context)
            .setPremium(isPremium)
            .setInterstitialEnabled(false)
            .setBannerEnabled(false)
            .setNativeEnabled(false)
            .setCacheAdEnabled(RemoteConfigManager2.getSharedInstance().isCacheAdEnabled())
            .setAdsFailWaitMs(RemoteConfigManager2.getSharedInstance().getAdsFailWaitMs())
            .setOpaFreqMillis(RemoteConfigManager2.getSharedInstance().getOpaFreqMillis())
            .setInterFreqMillis(RemoteConfigManager2.getSharedInstance().getInterFreqMillis())
            .setSplashDelayMs(RemoteConfigManager2.getSharedInstance().getSplashDelayMs())
            .setInterOpaProgressDelayMs(RemoteConfigManager2.getSharedInstance().getInterOpaProgressDelayMs());
    }

    private void setupErrorHandler() {
        try {
            // Keeps any handler already installed; only an unset handler is replaced with one that
            // logs.
            if (RxJavaPlugins.getErrorHandler() == null) {
                RxJavaPlugins.setErrorHandler(throwable -> {
                    Logger.logError(throwable);
                });
            }
        } catch (Exception e) {
            // Failures are printed and swallowed so that onCreate carries on.
            e.printStackTrace();
        }
    }

    private void initLibraries() {
        // JobManager is set up only below Android 12 (API 31).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            JobManager.create(this)
                .addJobCreator(new AppJobCreator());
        }

        GpsUtils.registerGpsReceiver(getApplicationContext());
        DailyNewsHelper.registerScreenReceiver(getApplicationContext());
        DailyNotificationHelper.scheduleDailyNotification(getApplicationContext());
        OngoingNotificationHelper.startWorkInThread(getApplicationContext());
    }


    public static void sendRefreshBroadcast(Context context) {
        try {
            Intent intent = new Intent("ACTION_REFRESH_APPLICATION_INSTANCE");
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Sends the same refresh action, but only while the static instance is still null; otherwise
     * it does nothing.
     */
    public static void sendRefreshIfUninitialized(Context context) {
        try {
            if (instance == null) {
                Intent intent = new Intent("ACTION_REFRESH_APPLICATION_INSTANCE");
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(intent);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void registerRefreshReceiver() {
        try {
            // This action string must match the one used by both send methods, or the receiver
            // never fires.
            IntentFilter intentFilter = new IntentFilter("ACTION_REFRESH_APPLICATION_INSTANCE");
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(refreshReceiver, intentFilter);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void unregisterRefreshReceiver() {
        try {
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Wall-clock time a full-screen ad was last shown, 0 before any.
     */
    public long getLastAdShownTime() {
        return lastAdShownTime;
    }

    public void setLastAdShownTime(long time) {
        lastAdShownTime = time;
    }

    public boolean isAppInForeground() {
        return AppUtils.isAppForeground();
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // TextUtils.isEmpty treats null as empty, so both cases fall back to TAG. A tag lets
        // callers cancel queued requests as a group through Volley.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue() {
        // Built from the application context on first use and reused after that.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageManager.getLocalizedContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manifest's InitializationProvider runs these first on a device; a host that starts no
        // providers (Robolectric) gets them here. Each may run twice: the second run changes nothing.
        new ThemeManagerInitializer().create(this);
        new AirQualityModuleInitializer().create(this);
        new ApplicationModulesInitializer().create(this);
        instance = this;

        Logger.enabled = false;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        registerRefreshReceiver();
        // Preferences
        PreferenceStore.init(this,
                             PreferenceStore.Mode.MODE_DEFAULT);

        OngoingNotificationHelper.initLastRefresh(this);
        // initSettings below reads whatever values RemoteConfigManager2 holds at the moment it
        // runs.
        RemoteConfigManager2.getSharedInstance()
            .fetch(this);
        // A stored value of 0 means no first-use time has been recorded, so the time is set only
        // then and later launches leave it as it is.
        if (AppSettings.getLastTimeUseApp(this) == 0) {
            AppSettings.setLastTimeUseApp(this);
        }

        AppContext.instance.setEnabled(FeatureFlags.ENABLED);

        Utils.init(this);

        // Init settings
        initSettings(this);

        setupErrorHandler();


        BaseWidgetProvider.updateServices(this);

        // initLibraries runs on a new thread, so onCreate returns without waiting for the job,
        // receiver and notification setup.
        new Thread(this::initLibraries).start();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Undoes registerRefreshReceiver before handing this application to AppContainer.release.
        unregisterRefreshReceiver();
        AppContainer.getInstance().release(this);
    }

}
