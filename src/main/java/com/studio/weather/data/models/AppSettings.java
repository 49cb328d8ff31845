/*
 * Holds one stored row of user preferences: unit choices for temperature, wind speed, pressure,
 * precipitation and time format kept as strings, plus three on/off switches for the lock screen,
 * the ongoing notification and the daily notification. The class is a plain greenDAO entity with
 * no logic of its own, so any checking of the stored strings happens wherever they are read.
 */
package com.studio.weather.data.models;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Stored unit and notification settings; columns as in AppSettingsDao.
 */
@Entity
public class AppSettings {

    /**
     * Boxed Long so it can be null; greenDAO treats an entity with a null key as a row not yet
     * inserted.
     */
    @Id
    private Long id;
    /**
     * Unit fields are free text: nothing here limits them to particular values, and they stay null
     * after the no-argument constructor.
     */
    private String temperature;
    private String windSpeed;
    private String pressure;
    private String precipitation;
    private String timeFormat;
    /**
     * Primitive flags, so they default to false and can never be null.
     */
    private boolean isLockScreen;
    private boolean isOngoingNotification;
    private boolean isDailyNotification;

    public AppSettings() {
    }

    /**
     * Arguments follow field order; callers that pass them by position must keep that order if a
     * field is added or moved.
     */
    public AppSettings(Long id, String temperature, String windSpeed, String pressure, String precipitation,
            String timeFormat, boolean isLockScreen, boolean isOngoingNotification, boolean isDailyNotification) {
        this.id = id;
        this.temperature = temperature;
        this.windSpeed = windSpeed;
        this.pressure = pressure;
        this.precipitation = precipitation;
        this.timeFormat = timeFormat;
        this.isLockScreen = isLockScreen;
        this.isOngoingNotification = isOngoingNotification;
        this.isDailyNotification = isDailyNotification;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemperature() {
        return this.temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWindSpeed() {
        return this.windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getPressure() {
        return this.pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getPrecipitation() {
        return this.precipitation;
    }

    public void setPrecipitation(String precipitation) {
        this.precipitation = precipitation;
    }

    public String getTimeFormat() {
        return this.timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public boolean getIsLockScreen() {
        return this.isLockScreen;
    }

    public void setIsLockScreen(boolean isLockScreen) {
        this.isLockScreen = isLockScreen;
    }

    public boolean getIsOngoingNotification() {
        return this.isOngoingNotification;
    }

    public void setIsOngoingNotification(boolean isOngoingNotification) {
        this.isOngoingNotification = isOngoingNotification;
    }

    public boolean getIsDailyNotification() {
        return this.isDailyNotification;
    }

    public void setIsDailyNotification(boolean isDailyNotification) {
        this.isDailyNotification = isDailyNotification;
    }
}
