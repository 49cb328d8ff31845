/*
 * Persists three on/off menu settings through AppSettings and logs an analytics event only when a
 * stored value actually changes. It also refreshes the attached SettingsView when a
 * daily-notification setting event arrives over the default EventBus. bindView attaches the view
 * and registers for events, and detachView unregisters, so the two calls must be paired.
 */
package com.studio.weather.ui.menu;

import android.content.Context;

import events.SettingEvent;
import events.SettingKey;

import app.analytics.AnalyticsLogger;
import app.settings.SettingsView;
import app.settings2.AppSettings;
import ui.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationMenuPresenter extends BasePresenter<SettingsView> {

    private final Context context;

    NavigationMenuPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Without this the bus would keep referencing the presenter and delivering events to it
        // after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    public void bindView(SettingsView view) {
        super.attachView(view);
        // EventBus throws when the same subscriber registers twice, so bindView must not be
        // repeated without a detachView in between.
        EventBus.getDefault().register(this);
    }

    void setLockScreenEnabled(boolean lockScreenEnabled) {
        // The stored value is read before the write so that only real changes are logged: stored
        // false and passed true logs "enable_true", while passing the same value again logs
        // nothing but still writes.
        if (AppSettings.isLockScreenEnabled(context) != lockScreenEnabled) {
            AnalyticsLogger.logEventWithExtra(
                    "setting_lock_screen_changed",
                    "enable_" + lockScreenEnabled);
        }
        AppSettings.setLockScreenEnabled(context, lockScreenEnabled);
    }

    void setDailyNotificationEnabled(boolean enabled) {
        if (AppSettings.isDailyNotificationEnabled(context) != enabled) {
            AnalyticsLogger.logEventWithExtra(
                    "setting_daily_notify_changed",
                    "enable_" + enabled);
        }
        AppSettings.setDailyNotificationEnabled(context, enabled);
    }

    void setOngoingNotificationEnabled(boolean ongoingNotificationEnabled) {
        if (AppSettings.isOngoingNotificationEnabled(context) != ongoingNotificationEnabled) {
            AnalyticsLogger.logEventWithExtra(
                    "setting_ongoing_notify_changed",
                    "enable_" + ongoingNotificationEnabled);
        }
        AppSettings.setOngoingNotificationEnabled(context, ongoingNotificationEnabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SettingEvent event) {
        // Events for any other setting key are ignored, and the null check skips the refresh when
        // no view is attached.
        if (event.setting == SettingKey.DAILY_NOTIFICATION_ENABLE) {
            if (getView() != null) getView().refresh();
        }
    }
}
