package com.studio.weather.managers;

import android.content.Context;

import app.database.WeatherDataRepository;
import app.settings2.AppSettings;
import app.widget.WidgetUpdater;

import com.studio.weather.datasource.remote.WeatherFetchListener;
import com.studio.weather.services.OngoingNotificationService;

/**
 * Shows freshly stored weather where the app displays it outside its screens: the widgets and the
 * ongoing notification.
 */
public class DataUpdater {

    private final WeatherFetchListener listener;

    public DataUpdater(Context context, WeatherFetchListener listener, WeatherDataRepository repository) {
        this.listener = listener;
    }

    public void update(Context context) {
        WidgetUpdater.updateWidgetsIfPresent(context);
        if (AppSettings.isOngoingNotificationEnabled(context)) {
            OngoingNotificationService.sendRefreshBroadcast(context);
        }
        if (listener != null) listener.onSuccess("", 0);
    }
}
