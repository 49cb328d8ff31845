/*
 * Starts the weather news foreground service when the screen turns on or the user unlocks.
 * onReceive filters on overlay permission and on the three actions. showWeatherNews adds the
 * news-timing check and skips starting when the service is already running.
 */
package com.studio.weather.receivers;

import common.ListUtils;
import common.Logger;
import common.OverlayPermissions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.weather.ui.DailyNewsHelper;

import com.studio.weather.services.WeatherNewsService;

/**
 * Receiver hiển thị tin tức weather khi màn hình được mở lên
 */

public class ScreenStateReceiver extends BroadcastReceiver {

    /**
     * Method hiển thị tin tức thời tiết nếu đủ điều kiện
     */
    public void showWeatherNews(Context context) {

        Logger.debug("can Show Weather News: " + DailyNewsHelper.shouldShowNewsNow(context));

        // Any one of these conditions stops the start, so a running service is not started again
        // from here.
        if (!DailyNewsHelper.shouldShowNewsNow(context)
                || !OverlayPermissions.isEnabled(context)
                || ListUtils.isServiceRunning(context, WeatherNewsService.class)) {
            return;
        }

        // The start is posted to the main thread, and a failure to start is printed and dropped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    ContextCompat.startForegroundService(context, new Intent(context, WeatherNewsService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!OverlayPermissions.isEnabled(context)) {
            return;
        }

        String action = intent.getAction();
        Logger.debug("action: " + action);

        if (action != null) {
            if (action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_USER_PRESENT) || action.equals(Intent.ACTION_USER_UNLOCKED)) {
                showWeatherNews(context);
            }
        }
    }
}
