package com.studio.weather.data.models;

/**
 * Time of one daily notification slot, as a 24-hour clock.
 */
public class DailyNotification {
    public int hours;
    public int minutes;
}
