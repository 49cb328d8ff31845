package com.studio.weather.data.models;

/**
 * The app-open ad step of the main screen's start: not tried, under way, or done (shown, skipped
 * or failed), after which the rest of the start runs.
 */
public enum OPAStatus {
    NONE,
    LOADING,
    COMPLETED
}
