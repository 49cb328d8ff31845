/*
 * Runs as a foreground service that shows a full-screen weather view over other apps through
 * window-manager overlays. onCreate posts the foreground notification, registers with the shared
 * AppContainer, and stops early when the repository is missing, the lock screen setting is off or
 * the overlays can't be added. Otherwise it inflates the layout, adds a zero-size blank overlay
 * and a full-screen overlay, hosts a WeatherLockScreenView inside it and requests audio focus. A
 * transient focus loss leads to a delayed audio-mode check that stops the service while the phone
 * rings or is in a call. onDestroy undoes each step, guarding every one against fields that
 * onCreate never set.
 */
package com.studio.weather.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import channels.ChannelSupport;


import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.smartapps.studio.weather.R;
import com.studio.weather.ui.lockscreen.WeatherLockScreenView;

import common.Logger;
import common.OverlayPermissions;

import compat.NotificationBuilderFactory;
import compat.NotificationSupport;

import core.AppContainer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lockscreen.LockScreenListener;
import app.weather.LockScreenManager;

import notifications.LanguageManager;

import app.settings2.AppSettings;

public class LockScreenService extends Service implements LockScreenListener {
    /**
     * Localized context from LanguageManager, used for settings, inflation and the audio service;
     * the window manager comes from the service itself.
     */
    private Context context;
    private WindowManager windowManager;
    private View lockScreenLayout;
    private View blankOverlayView;
    private FrameLayout lockScreenContainer;
    private WeatherLockScreenView weatherLockScreenView;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * Holds the AppContainer singleton only once register succeeded, so onDestroy unregisters only
     * when it is set.
     */
    private AppContainer weatherRepository;

    private boolean hasOverlayPermissionAndAddViews() {
        // The runtime overlay check exists only from API 23, so older versions go straight to
        // adding the views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (OverlayPermissions.canDraw(context)) {
                return addOverlayViews();
            } else {
                return false;
            }
        } else {
            return addOverlayViews();
        }
    }

    private void stopService() {
        // true also removes the foreground notification.
        stopForeground(true);
        stopSelf();
    }

    private void setupClickListener() {
        lockScreenContainer = (FrameLayout) lockScreenLayout.findViewById(R.id.fr_weather_lock_screen);
        // The handler does nothing; having a click listener makes the container clickable, so taps
        // on it are consumed.
        lockScreenContainer.setOnClickListener(LockScreenService::onLockScreenClick);
    }

    private void handleAudioModeChange() {
        Logger.log("onAudioFocusChange defer mode = " + audioManager.getMode());
        // Mode is read when the delayed task runs, 100 ms after the focus loss; only ringtone and
        // in-call modes stop the service.
        final int audioMode = audioManager.getMode();
        if (audioMode == AudioManager.MODE_RINGTONE || audioMode == AudioManager.MODE_IN_CALL) {
            stopService();
        }
    }

    private void onAudioFocusChanged(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A new single-thread executor per event; shutdown() right after schedule still
                // lets the delayed task run, because pending delayed tasks execute after shutdown
                // by default. handleAudioModeChange therefore runs on that executor thread, not
                // the main thread.
                ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                executor.schedule(() -> handleAudioModeChange(), 100, TimeUnit.MILLISECONDS);
                executor.shutdown();
                break;

            // Ducking is only logged; the overlay stays.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Logger.log("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
        }
    }

    private static void onLockScreenClick(View view) {

    }

    private void startForegroundNotification() {
        try {
            NotificationSupport.prepare();
            Notification.Builder builder = NotificationBuilderFactory.createBuilder(this, "weather_forecast_lock_screen");
            builder.setOngoing(true)
                    .setContentTitle(getString(com.smartapps.studio.weather.R.string.app_name))
                    .setContentText(this.getString(R.string.lbl_lock_screen))
                    .setSmallIcon(R.drawable.ic_lock)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setTicker("weather_forecast_lock_screen");
            // On API 31+ FOREGROUND_SERVICE_IMMEDIATE shows the notification at once instead of
            // after the usual short deferral.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }


            ChannelSupport.prepareChannel();
            // NotificationChannel needs API 26; both callers invoke this method only on O or
            // later. The channel is silent: no sound, lights or vibration.
            NotificationChannel notificationChannel = new NotificationChannel(
                    "weather_forecast_lock_screen",
                    "Weather Lock Screen",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Weather Lock Screen");
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            // From API 34 a foreground service type must be passed; 1338 is the notification id
            // used in both branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(1338, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            }else {
                startForeground(1338,
                        builder.build());
            }
        } catch (Exception e) {
            // Failures are logged and recorded but not rethrown, so the service carries on even if
            // startForeground failed.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClose() {
        // LockScreenListener callback; onCreate also calls it directly when the lock screen
        // setting is off.
        stopService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void requestAudioFocus() {
        // Stored in a field so onDestroy abandons exactly the listener that was registered.
        audioFocusChangeListener = focusChange -> onAudioFocusChanged(focusChange);

        // Uses the voice-call stream and permanent gain, so the focus callbacks above fire when
        // another app takes focus.
        audioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_VOICE_CALL,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }

    public boolean addOverlayViews() {
        try {
            int LAYOUT_FLAG;
            // From O, apps can't use the old system window types, so both windows use
            // TYPE_APPLICATION_OVERLAY there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }
            // A 0x0 window that is neither focusable nor touch-modal, so touches outside it go to
            // windows behind it.
            WindowManager.LayoutParams blankLayoutParams = new WindowManager.LayoutParams(0, 0,
                    LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);

            windowManager.addView(blankOverlayView, blankLayoutParams);


            int LAYOUT_FLAG2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG2 = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG2 = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Flags 0 make the full-screen window focusable and touch-modal, so it takes input
            // over the whole screen.
            WindowManager.LayoutParams viewLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    LAYOUT_FLAG2, 0, PixelFormat.TRANSLUCENT);
            windowManager.addView(lockScreenLayout, viewLayoutParams);
            return true;
        } catch (Exception e) {
            // If the second addView throws, the blank view stays attached; onDestroy removes each
            // view in its own try block.
            Logger.logError(e);
            stopService();
            return false;
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate() {
        super.onCreate();
        context = LanguageManager.getLocalizedContext(this);
        // startForeground is called before any early return, since a service started with
        // startForegroundService must call it promptly even if it stops right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
        try {
            AppContainer.getInstance().register(this);
            weatherRepository = AppContainer.getInstance();
        } catch (Exception e) {
            Logger.logError(e);
            stopService();
            return;
        }
        if (weatherRepository.getRepository() == null) {
            stopService();
            return;
        }
        // When the setting is off, the manager is told to stop and the service closes before any
        // view is created.
        if (!AppSettings.isLockScreenEnabled(context)) {
            LockScreenManager.stopIfRunning(context);
            onClose();
            return;
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        blankOverlayView = new View(context);
        // Taken from the service rather than the localized context; the same instance is used to
        // add and to remove both views.
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        lockScreenLayout = layoutInflater.inflate(R.layout.layout_lock_screen, null);
        setupClickListener();
        boolean canAdd = hasOverlayPermissionAndAddViews();
        // A failed addOverlayViews has already called stopService; it is called again here and
        // onCreate returns before the lock screen view is created.
        if (!canAdd) {
            Logger.log("\n----\nSTOP WHEN FALSE CHECK PERMISSION\n-----");
            stopService();
            return;
        }
        // Lays the layout out behind the system bars and hides the navigation bar, with swipes
        // only revealing it briefly.
        lockScreenLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // The view receives this service as its LockScreenListener, through which onClose can be
        // triggered.
        weatherLockScreenView = new WeatherLockScreenView(context, this);
        lockScreenContainer.addView(weatherLockScreenView);
        requestAudioFocus();
    }

    @Override
    public void onDestroy() {
        // Each release is guarded because onCreate may have returned before the matching field was
        // set.
        if (weatherRepository != null) {
            weatherRepository.unregister(this);
        }
        if (weatherLockScreenView != null) {
            weatherLockScreenView.onDestroy();
        }
        if (audioManager != null && audioFocusChangeListener != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
        // context is non-null once onCreate has run, which covers every path where startForeground
        // was attempted.
        if (context != null) {
            this.stopForeground(true);
        }

        try {
            // removeView throws for a view that was never attached, e.g. after addOverlayViews
            // failed; such exceptions are ignored so the other view and super.onDestroy are still
            // handled.
            if (lockScreenLayout != null && windowManager != null) {
                windowManager.removeView(lockScreenLayout);
            }
        } catch (Exception e) {
        }
        try {
            if (blankOverlayView != null && windowManager != null) {
                windowManager.removeView(blankOverlayView);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request on O+ re-posts the foreground notification; super returns
        // START_STICKY by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
