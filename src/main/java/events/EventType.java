/*
 * Lists the kinds of Event, such as data, weather, address-list and location changes, menu opening
 * and interstitial loading.
 */
package events;

public enum EventType {
    DATA_CHANGED,
    WEATHER_DATA_CHANGED,
    WEATHER_HOURLY_BY_TIME_DATA_CHANGED,
    ADDRESS_LIST_CHANGED,
    CURRENT_LOCATION_DATA_CHANGED,
    CURRENT_LOCATION_ENABLE,
    WEATHER_NEWS_STATUS_CHANGED,
    OPEN_NAV_MENU,
    INTERSTITIAL_LOADING,
    RADAR_LAYER_CHANGED
}
