/*
 * Starts, refreshes or stops the lock screen when the screen turns off or on, deferring to calls
 * through audio focus. onReceive drops events that lack overlay permission or an action, and stops
 * the lock screen when its setting is off. Otherwise it asks for voice-call audio focus. A granted
 * request handles the screen event at once, and later focus changes for that request reach
 * onAudioFocusChange. The audioManager and listener fields carry state from one event to the next
 * on the same receiver instance.
 */
package com.studio.weather.receivers;

import common.ListUtils;
import common.Logger;
import common.OverlayPermissions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.settings2.AppSettings;
import app.weather.LockScreenManager;

import com.studio.weather.services.LockScreenService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Class này dùng để khởi động Lockscreen hiển thị thông tin điện thoại + thời tiết trên màn hình khóa
 */

public class LockScreenReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive before focus is requested, so the listener methods read the manager
     * of the latest event.
     */
    private AudioManager audioManager;

    /** The focus listener of the last screen event, abandoned before the next event requests focus. */
    private AudioManager.OnAudioFocusChangeListener afChangeListener;

    /**
     * Runs 100 ms after a transient focus loss. Only a ringing or in-call mode stops the lock
     * screen; other modes leave it as is.
     */
    private void handleAudioModeChange(Context context) {
        Logger.debug("onAudioFocusChange defer mode = " + audioManager.getMode());
        int mode = audioManager.getMode();
        if (mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL) {
            LockScreenManager.stopIfRunning(context);
        }
    }

    private void onAudioFocusChange(Context context, String action, int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            handleScreenEvent(context, action);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            //Some other app asking for Focus
            //delay to get the correct mode
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            executor.schedule(() -> {
                handleAudioModeChange(context);
            }, 100, TimeUnit.MILLISECONDS);
            executor.shutdown();

        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            Logger.debug("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
            handleScreenEvent(context, action);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            handleScreenEvent(context, action);
        }
    }

    /**
     * Any action other than screen off or screen on does nothing here.
     */
    private void handleScreenEvent(Context context, String action) {
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            LockScreenManager.startIfNotRunning(context);
        }
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            if (ListUtils.isServiceRunning(context, LockScreenService.class)) {
                //update data
                Intent refreshIntent = new Intent("com.smartapps.studio.weatherRECEIVER_LOCK_SCREEN");
                refreshIntent.putExtra("action", "com.smartapps.studio.weather.REFRESH_WEATHER_ENTITY");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent);
            } else {
                //really run lockscreen service
                LockScreenManager.startIfNotRunning(context);
            }
        }
    }

    public void requestAudioFocus(Context context, String action) {
        if (afChangeListener != null) {
            audioManager.abandonAudioFocus(afChangeListener);
        }
        // The lambda keeps the action of this event, so a later focus gain replays that action.
        afChangeListener = focusChange -> onAudioFocusChange(context, action, focusChange);
        // Granted focus (no call holds it) handles the action at once; later focus changes reach
        // the listener.
        if (audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            handleScreenEvent(context, action);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!OverlayPermissions.isEnabled(context) || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        Logger.debug("action: " + action);

        try {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // A disabled setting stops a running lock screen on any event, without touching audio
            // focus.
            if (!AppSettings.isLockScreenEnabled(context)) {
                LockScreenManager.stopIfRunning(context);
            } else {
                requestAudioFocus(context, action);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
