/*
 * Keeps a long-running service that redraws widgets on clock changes, reacts to in-process control
 * broadcasts and periodically checks cached ads. onCreate registers the time and control
 * receivers. Each start request rebuilds the localized context, refreshes the notification,
 * registers or drops the lock screen receiver according to settings and schedules an ads check ten
 * seconds later. The ads check reschedules itself through the main handler at a remote-configured
 * interval until onDestroy removes all handler callbacks. Static helpers start the service or send
 * local broadcasts that the control receiver turns into a stop, a notification refresh or a
 * two-second ads check.
 */
package com.studio.weather.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.AppUtils;
import com.studio.weather.BaseApplication;
import com.studio.weather.receivers.LockScreenReceiver;

import common.Logger;

import app.analytics.RemoteConfigManager2;
import app.ids.AdCacheManager;
import ads.AdPreInitializer;
import app.settings2.AppSettings;
import app.widget.BaseWidgetProvider;
import app.widget.WidgetUpdater;

import base.BaseService;

import notifications.LanguageManager;

import common.AdLogger;

public class WidgetsControllerService extends BaseService {
    /**
     * Main-thread handler that carries the single pending ads check.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LockScreenReceiver lockScreenReceiver;
    /**
     * TIME_TICK arrives every minute and reaches only receivers registered at runtime, as this one
     * is, so the widgets follow the clock while the service lives.
     */
    private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WidgetUpdater.updateWidgetsIfPresent(context);
        }
    };

    /**
     * Listens only on LocalBroadcastManager, so the static helpers below reach it only within this
     * process and only while it is registered.
     */
    private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("ACTION_STOP_WIDGET_SERVICE")) {
                    shutdown();
                } else if (intent.getAction().equals("ACTION_REFRESH_NOTIFICATION")) {
                    refreshNotification();
                } else if (intent.getAction().equals("ACTION_REFRESH_ADS")) {
                    scheduleAdsRefresh(2);
                }
            }
        }
    };

    private Context context;

    private void scheduleAdsRefresh(long seconds) {
        Logger.verbose("refreshCacheAds after: " + seconds + " seconds");
        // Seconds become milliseconds here: 2 gives a 2000 ms delay, and the 10 from
        // onStartCommand gives 10000 ms.
        delayAdsCheck(seconds * 1000);
    }

    public static void sendRefreshNotification(Context context) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_REFRESH_NOTIFICATION"));
        }
    }

    private void registerTimeReceiver() {
        try {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            // Registered on the service itself; unregisterTimeReceiver catches the error thrown
            // when it was never registered.
            registerReceiver(timeChangeReceiver, filter);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void registerControlReceiver() {
        try {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_STOP_WIDGET_SERVICE");
            filter.addAction("ACTION_REFRESH_ADS");
            filter.addAction("ACTION_REFRESH_NOTIFICATION");
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(controlReceiver, filter);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void registerLockScreenReceiver() {
        try {
            // Keeps at most one lock screen receiver while the setting is on and removes it when
            // the setting is off, so each start request brings the registration in line with the
            // setting.
            if (AppSettings.isLockScreenEnabled(context)) {
                if (lockScreenReceiver == null) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_SCREEN_OFF);
                    filter.addAction(Intent.ACTION_SCREEN_ON);
                    filter.addAction(Intent.ACTION_USER_PRESENT);
                    // ACTION_USER_UNLOCKED exists only from Android N.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        filter.addAction(Intent.ACTION_USER_UNLOCKED);
                    }
                    lockScreenReceiver = new LockScreenReceiver();
                    registerReceiver(lockScreenReceiver, filter);
                }
            } else {
                unregisterLockScreenReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startServiceSafely(Context context) {
        if (context != null) {
            // Posts the start to the main thread; startForegroundService swallows any exception,
            // so a refused start does not reach the caller.
            new Handler(Looper.getMainLooper()).post(() -> startForegroundService(context));
        }
    }

    public static void stopWidgetService(Context context) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_STOP_WIDGET_SERVICE"));
        }
    }

    private void unregisterTimeReceiver() {
        try {
            unregisterReceiver(timeChangeReceiver);
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageManager.getLocalizedContext(newBase));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A localized wrapper of the service is kept for settings and widget calls, and it is
        // rebuilt on each start request.
        context = LanguageManager.getLocalizedContext(this);
        registerTimeReceiver();
        registerControlReceiver();
    }

    @Override
    public void onDestroy() {
        cancelAll();
        unregisterLockScreenReceiver();
        unregisterTimeReceiver();
        unregisterControlReceiver();
        // Removing all callbacks ends the self-rescheduling ads check.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = LanguageManager.getLocalizedContext(this);
        refreshNotification();
        registerLockScreenReceiver();
        BaseWidgetProvider.updateServices(context);
        scheduleAdsRefresh(10);

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app's task is removed, every receiver is unregistered and registered again; the
        // lock screen receiver comes back only if its setting is on.
        super.onTaskRemoved(rootIntent);
        unregisterLockScreenReceiver();
        unregisterTimeReceiver();
        unregisterControlReceiver();

        registerLockScreenReceiver();
        registerTimeReceiver();
        registerControlReceiver();
    }

    private void unregisterControlReceiver() {
        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(controlReceiver);
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    private void delayAdsCheck(long delay) {
        // Removing the pending check first keeps at most one ads check queued, so a new request
        // replaces the old timing.
        handler.removeCallbacks(adsCheckTask);
        handler.postDelayed(adsCheckTask, delay);
        AdLogger.log("delayCheckAndPreInitOtherAds " + delay + "ms");
    }

    private void checkAndPreInitAds() {

        // With the remote cache flag off, nothing is done except the rescheduling at the end.
        if (RemoteConfigManager2.getSharedInstance().isCacheAdEnabled()) {
            boolean shouldPreInit = false;
            if (BaseApplication.getInstance() != null) {
                long elapsed = System.currentTimeMillis() - BaseApplication.getInstance().getLastAdShownTime();
                final long cacheTime = RemoteConfigManager2.getSharedInstance().getCacheAdTimeMillis();
                // Pre-init runs when the app is in the foreground and the last ad was shown within
                // the cache window. With a window of 60000 ms, an ad shown 30000 ms ago qualifies;
                // one shown 90000 ms ago, or a negative difference, does not.
                shouldPreInit = BaseApplication.getInstance().isAppInForeground() && (elapsed > 0 && elapsed < cacheTime);
            } else {
                try {
                    // Without the application instance, pre-init instead depends on the app being
                    // in the background; any error leaves it false.
                    shouldPreInit = !AppUtils.isAppForeground();
                } catch (Throwable error) {

                }
            }

            // A cached ad triggers a refresh broadcast whatever shouldPreInit is.
            if (AdCacheManager.getInstance().hasCachedAd()) {
                BaseApplication.sendRefreshBroadcast(this);
            }
            if (shouldPreInit) {
                AdPreInitializer.preInit(WidgetsControllerService.this, AppSettings.isShowExitAppDialog(this));
            }
        }
        // Always reschedules, so checks repeat at the remote interval while the service runs.
        delayAdsCheck(RemoteConfigManager2.getSharedInstance().getCacheCheckIntervalMillis());
    }

    private final Runnable adsCheckTask = this::checkAndPreInitAds;

    private static void startForegroundService(Context context) {
        try {
            Intent intent = new Intent(context, WidgetsControllerService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception ignored) {
        }
    }

    public static void refreshAds(Context context) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_REFRESH_ADS"));
        }
    }

    private void unregisterLockScreenReceiver() {
        try {
            if (lockScreenReceiver != null) {
                unregisterReceiver(lockScreenReceiver);
                lockScreenReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
