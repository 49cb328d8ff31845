package com.studio.weather.data.models;

/**
 * Layout of the ongoing notification; stored by name in AppSettings.
 */
public enum NotificationStyle {
    NORMAL, DAILY, HOURLY
}
