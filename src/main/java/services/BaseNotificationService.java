package services;

import android.content.Intent;
import android.os.IBinder;

import base.BaseService;

import com.smartapps.studio.weather.R;

/**
 * A foreground service that prepares notifications and stops once they are posted.
 */
public abstract class BaseNotificationService extends BaseService {

    @Override
    protected int getNotificationText() {
        return R.string.lbl_loading_weather_data;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refreshNotification();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Drops the foreground notification; the posted notifications stay. */
    protected void releaseResources() {
        cancelAll();
    }

    protected void finishService() {
        shutdown();
    }
}
