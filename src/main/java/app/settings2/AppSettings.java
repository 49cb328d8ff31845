/*
 * Wraps a key-value preference store with typed getters and setters for the weather app's
 * settings; each pair shares one key string, and the getter returns a fixed default when nothing
 * is stored. The setters for display units, notification switches, dark background, current
 * location, daily chart and lock screen post an event on the default EventBus right after writing,
 * so subscribers that read the setting back see the new value; the other setters write without
 * notifying anyone. Daily notification times live as one JSON object under a single key, seeded
 * with defaults on first access. Notification locations are JSON arrays of id strings, while alarm
 * and alert locations are comma-separated id text. In the JSON and id-list helpers, failures are
 * caught and logged, leaving callers with empty or partly filled results instead of exceptions.
 */
package app.settings2;

import common.Logger;
import common.PreferenceStore;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import app.permission.CityData;
import app.widget.BaseWidgetProvider;

import com.studio.weather.data.models.DailyNotification;
import com.studio.weather.data.models.NotificationStyle;
import com.studio.weather.data.models.Visibility;

import events.Event;
import events.EventType;
import events.SettingEvent;
import events.SettingKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state of its own: every value lives in PreferenceStore under the key strings below, so
 * renaming a key orphans any value already stored under the old one.
 */
public class AppSettings {

    /**
     * Writes the flag first, then posts two plain Events in a fixed order, the address-list change
     * before the enable change, so a subscriber to either one already reads the new value.
     */
    public static void setCurrentLocationEnabled(Context context, boolean enabled) {
        PreferenceStore.putBoolean(context, ".CURRENT_LOCATION_ENABLE", enabled);
        EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));
        EventBus.getDefault().post(new Event(EventType.CURRENT_LOCATION_ENABLE));
    }

    public static boolean isCurrentLocationEnabled(Context context) {
        // Defaults to true, so current location counts as enabled until something stores false.
        return PreferenceStore.getBoolean(context, ".CURRENT_LOCATION_ENABLE", true);
    }

    public static boolean isLocationPermissionNotAskedAgain(Context context) {
        // Shares its key with setLocationPermissionNotAskedAgain further down; both places must
        // use the identical string.
        return PreferenceStore.getBoolean(context, "pref_location_permission_do_not_asked_again", false);
    }

    public static boolean isPostNotificationNotAskedAgain(Context context) {
        return PreferenceStore.getBoolean(context, "pref_post_notification_do_not_asked_again", false);
    }


    public static void setLockScreenEnabled(Context context, boolean enabled) {
        PreferenceStore.putBoolean(context, "lock_screen_enable", enabled);
        // The widget services are updated before the event is posted, and both happen after the new
        // value is written.
        BaseWidgetProvider.updateServices(context);
        EventBus.getDefault().post(new SettingEvent(SettingKey.LOCK_SCREEN_ENABLE));
    }

    public static boolean isLockScreenEnabled(Context context) {
        return PreferenceStore.getBoolean(context, "lock_screen_enable", false);
    }

    public static String getUnlockType(Context context) {
        // Unset returns "slideUpward"; setUnlockType posts no event, so anything showing the
        // unlock type has to read it again.
        return PreferenceStore.getString(context, ".UNLOCK_TYPE", "slideUpward");
    }

    public static void setUnlockType(Context context, String type) {
        PreferenceStore.putString(context, ".UNLOCK_TYPE", type);
    }

    /**
     * Posts a SettingEvent keyed DAILY_NOTIFICATION_ENABLE after the write; the morning and
     * afternoon times are stored under a separate key and are not touched.
     */
    public static void setDailyNotificationEnabled(Context context, boolean enabled) {
        PreferenceStore.putBoolean(context, "daily_notification_enable", enabled);
        EventBus.getDefault().post(new SettingEvent(SettingKey.DAILY_NOTIFICATION_ENABLE));
    }

    public static boolean isDailyNotificationEnabled(Context context) {
        return PreferenceStore.getBoolean(context, "daily_notification_enable", true);
    }


    /**
     * Posts ONGOING_NOTIFICATION_ENABLE only after the boolean is written, so a subscriber reading
     * isOngoingNotificationEnabled sees the new value.
     */
    public static void setOngoingNotificationEnabled(Context context, boolean enabled) {
        PreferenceStore.putBoolean(context, "ongoing_notification_enable", enabled);
        EventBus.getDefault().post(new SettingEvent(SettingKey.ONGOING_NOTIFICATION_ENABLE));
    }

    public static boolean isOngoingNotificationEnabled(Context context) {
        return PreferenceStore.getBoolean(context, "ongoing_notification_enable", true);
    }


    /**
     * Same write-then-post order as the other notifying setters, with DARK_BACKGROUND_ENABLE as
     * the event key.
     */
    public static void setDarkBackgroundEnabled(Context context, boolean enabled) {
        PreferenceStore.putBoolean(context, ".DARK_BACKGROUND_ENABLE", enabled);
        EventBus.getDefault().post(new SettingEvent(SettingKey.DARK_BACKGROUND_ENABLE));
    }

    public static boolean isDarkBackgroundEnabled(Context context) {
        return PreferenceStore.getBoolean(context, ".DARK_BACKGROUND_ENABLE", false);
    }


    /**
     * Stores the unit text as given, with no check against known units, and then posts
     * TEMPERATURE_UNIT_CHANGED.
     */
    public static void setTemperatureUnit(Context context, String unit) {
        PreferenceStore.putString(context, "temperature_unit", unit);
        EventBus.getDefault().post(new SettingEvent(SettingKey.TEMPERATURE_UNIT_CHANGED));
    }

    public static String getTemperatureUnit(Context context) {
        return PreferenceStore.getString(context, "temperature_unit", "C");
    }

    public static boolean isFahrenheit(Context context) {
        // Only the exact text "F" counts: unset gives "C" and so false, and a stored "f" also
        // gives false.
        return getTemperatureUnit(context).equals("F");
    }

    /**
     * Posts nothing, so the ongoing notification only picks up the new id when it reads this value
     * again.
     */
    public static void setOngoingNotificationLocation(Context context, long locationId) {
        PreferenceStore.putLong(context, "ongoing_notification_location", locationId);
    }

    public static long getOngoingNotificationLocation(Context context) {
        // -1 marks that no location id has been stored for the ongoing notification.
        return PreferenceStore.getLong(context, "ongoing_notification_location", -1L);
    }

    public static void setOngoingNotificationAppearance(Context context, String appance) {
        PreferenceStore.putString(context, "notification_appear_on_ongoing_notification", appance);
    }

    public static String getOngoingNotificationAppearance(Context context) {
        return PreferenceStore.getString(context, "notification_appear_on_ongoing_notification", "temperature");
    }

    public static void setOngoingNotificationStyle(Context context, NotificationStyle style) {
        // Stores the constant's toString(), which getOngoingNotificationStyle passes back to
        // valueOf, so the two must stay matched.
        PreferenceStore.putString(context, "ongoing_notification_style", style.toString());
    }

    public static NotificationStyle getOngoingNotificationStyle(Context context) {
        // Unset yields HOURLY. A stored string that is not a NotificationStyle constant name makes
        // valueOf throw IllegalArgumentException, which this method does not catch.
        return NotificationStyle.valueOf(PreferenceStore.getString(context, "ongoing_notification_style", NotificationStyle.HOURLY.toString()));
    }

    // -1 until the ongoing notification has a refresh time.
    public static long getCurrentRefreshTime(Context context) {
        return PreferenceStore.getLong(context, "ongoing_current_refresh_time", -1L);
    }

    public static void setCurrentRefreshTime(Context context, long time) {
        PreferenceStore.putLong(context, "ongoing_current_refresh_time", time);
    }

    // 0 until weather data has been refreshed.
    public static long getLastDataRefreshTime(Context context) {
        return PreferenceStore.getLong(context, "last_data_refresh_time", 0L);
    }


    public static void setFirstSettings(Context context, boolean firstSettings) {
        PreferenceStore.putBoolean(context, ".FIRST_SETTINGS", firstSettings);
    }

    public static boolean isFirstSettings(Context context) {
        // Defaults to true until setFirstSettings stores false.
        return PreferenceStore.getBoolean(context, ".FIRST_SETTINGS", true);
    }

    public static void setPushDailyNotificationFlag(Context context, String flag) {
        PreferenceStore.putString(context, ".FLAG_PUSH_DAILY_NOTIFICATION", flag);
    }

    public static boolean isPushDailyNotificationFlag(Context context, String flag) {
        // Compares the stored flag with the one given. With nothing stored, the empty default is
        // compared, so any non-empty flag gives false until setPushDailyNotificationFlag writes
        // it.
        return PreferenceStore.getString(context, ".FLAG_PUSH_DAILY_NOTIFICATION", "").equals(flag);
    }


    public static boolean isRainSnowAlarmEnabled(Context context) {
        return PreferenceStore.getBoolean(context, "rain_snow_alarm_enable", false);
    }

    public static void setRainSnowAlarmEnabled(Context context, boolean enable) {
        PreferenceStore.putBoolean(context, "rain_snow_alarm_enable", enable);
    }

    /**
     * Expects ids joined by commas, such as "12,34", which getRainSnowAlarmLocations parses back
     * through getLongList.
     */
    public static void setRainSnowAlarmLocations(Context context, String valueStr) {
        PreferenceStore.putString(context, "rain_snow_alarm_locations", valueStr);
    }

    public static List<Long> getRainSnowAlarmLocations(Context context) {
        return getLongList(context, "rain_snow_alarm_locations");
    }

    public static String getRainSnowChanceOfPrecipitation(Context context) {
        // Stored and returned as text and not parsed here; unset yields "40".
        return PreferenceStore.getString(context, "rain_snow_chance_of_precipitation", "40");
    }

    public static void setRainSnowChanceOfPrecipitation(Context context, String valueStr) {
        PreferenceStore.putString(context, "rain_snow_chance_of_precipitation", valueStr);
    }


    public static void setSevereAlertsEnabled(Context context, boolean enable) {
        PreferenceStore.putBoolean(context, "severe_alerts_enable", enable);
    }

    public static boolean isSevereAlertsEnabled(Context context) {
        return PreferenceStore.getBoolean(context, "severe_alerts_enable", false);
    }

    /**
     * Uses the same comma-separated format as the rain and snow alarm list and is read back
     * through getLongList.
     */
    public static void setSevereAlertsLocations(Context context, String valueStr) {
        PreferenceStore.putString(context, "severe_alerts_locations", valueStr);
    }

    public static List<Long> getSevereAlertsLocations(Context context) {
        return getLongList(context, "severe_alerts_locations");
    }


    public static void setShowExitAppDialog(Context context, boolean show) {
        PreferenceStore.putBoolean(context, ".SHOW_DIALOG_EXIT_APP", show);
    }

    public static boolean isShowExitAppDialog(Context context) {
        return PreferenceStore.getBoolean(context, ".SHOW_DIALOG_EXIT_APP", true);
    }


    public static void setShowGetProVersionDialog(Context context, boolean show) {
        PreferenceStore.putBoolean(context, ".SHOW_DIALOG_GET_PRO_VERSION", show);
    }

    public static boolean isShowGetProVersionDialog(Context context) {
        return PreferenceStore.getBoolean(context, ".SHOW_DIALOG_GET_PRO_VERSION", true);
    }


    /**
     * Overwrites the count with the value given; nothing in this class increments it.
     */
    public static void setCountShowGetProVersionDialog(Context context, int count) {
        PreferenceStore.putInt(context, ".COUNT_SHOW_DIALOG_GET_PRO_VERSION", count);
    }

    public static int getCountShowGetProVersionDialog(Context context) {
        return PreferenceStore.getInt(context, ".COUNT_SHOW_DIALOG_GET_PRO_VERSION", 0);
    }


    public static void setShowRateAppDialog(Context context, boolean show) {
        PreferenceStore.putBoolean(context, ".SHOW_DIALOG_RATE_APP", show);
    }

    public static boolean isShowRateAppDialog(Context context) {
        return PreferenceStore.getBoolean(context, ".SHOW_DIALOG_RATE_APP", true);
    }


    public static void setCountShowRateAppDialog(Context context, int count) {
        PreferenceStore.putInt(context, ".COUNT_SHOW_DIALOG_RATE_APP", count);
    }

    public static int getCountShowRateAppDialog(Context context) {
        return PreferenceStore.getInt(context, ".COUNT_SHOW_DIALOG_RATE_APP", 0);
    }

    public static void setFirstTimeUseApp(Context context, boolean firstTimeOpenApp) {
        PreferenceStore.putBoolean(context, ".FIRST_TIME_USE_APP", firstTimeOpenApp);
    }

    public static boolean isFirstTimeUseApp(Context context) {
        return PreferenceStore.getBoolean(context, ".FIRST_TIME_USE_APP", true);
    }

    public static void setVisibilityUnit(Context context, String visibilityUnit) {
        // Posts VISIBILITY_UNIT_CHANGED after writing; the getter's default is
        // Visibility.Km.toString().
        PreferenceStore.putString(context, "visibility_unit", visibilityUnit);
        EventBus.getDefault().post(new SettingEvent(SettingKey.VISIBILITY_UNIT_CHANGED));
    }

    public static String getVisibilityUnit(Context context) {
        return PreferenceStore.getString(context, "visibility_unit", Visibility.Km.toString());
    }

    public static void setPrecipitationUnit(Context context, String precipitationUnit) {
        // Posts PRECIPITATION_FORMAT_CHANGED, a key named differently from the unit setter, so
        // subscribers must listen for that constant.
        PreferenceStore.putString(context, "precipitation_unit", precipitationUnit);
        EventBus.getDefault().post(new SettingEvent(SettingKey.PRECIPITATION_FORMAT_CHANGED));
    }


    public static String getPrecipitationUnit(Context context) {
        return PreferenceStore.getString(context, "precipitation_unit", "mm");
    }

    public static void setPressureUnit(Context context, String pressureUnit) {
        // Like the precipitation setter, this posts a FORMAT-named key, PRESSURE_FORMAT_CHANGED;
        // unset reads as "mBar".
        PreferenceStore.putString(context, "pressure_unit", pressureUnit);
        EventBus.getDefault().post(new SettingEvent(SettingKey.PRESSURE_FORMAT_CHANGED));
    }

    public static String getPressureUnit(Context context) {
        return PreferenceStore.getString(context, "pressure_unit", "mBar");
    }

    public static String getRadarLayerType(Context context) {
        // Unset falls back to CityData.DEFAULT_RADAR_LAYER; the setter posts no event.
        return PreferenceStore.getString(context, ".RADAR_LAYER_TYPE", CityData.DEFAULT_RADAR_LAYER);
    }

    public static void setRadarLayerType(Context context, String radarLayerType) {
        PreferenceStore.putString(context, ".RADAR_LAYER_TYPE", radarLayerType);
    }


    public static void setWindSpeedUnit(Context context, String windSpeedUnit) {
        // Posts WIND_SPEED_UNIT_CHANGED after the write; unset reads as "Kmh".
        PreferenceStore.putString(context, "wind_speed_unit", windSpeedUnit);
        EventBus.getDefault().post(new SettingEvent(SettingKey.WIND_SPEED_UNIT_CHANGED));
    }

    public static String getWindSpeedUnit(Context context) {
        return PreferenceStore.getString(context, "wind_speed_unit", "Kmh");
    }

    public static void setTimeFormat(Context context, String timeFormat) {
        // Posts TIME_FORMAT_CHANGED after the write; is12HourFormat reads the stored text back.
        PreferenceStore.putString(context, "time_format", timeFormat);
        EventBus.getDefault().post(new SettingEvent(SettingKey.TIME_FORMAT_CHANGED));
    }

    public static String getTimeFormat(Context context) {
        return PreferenceStore.getString(context, "time_format", "24h");
    }

    public static boolean is12HourFormat(Context context) {
        // Only the exact text "12h" counts; unset gives "24h" and so false.
        return getTimeFormat(context).equals("12h");
    }

    public static void setShowEnableGpsDialog(Context context, boolean show) {
        PreferenceStore.putBoolean(context, ".SHOW_DIALOG_ENABLE_GPS", show);
    }

    public static boolean isShowEnableGpsDialog(Context context) {
        return PreferenceStore.getBoolean(context, ".SHOW_DIALOG_ENABLE_GPS", true);
    }

    public static void setCheckBatteryOptimizeOnStartup(Context context, boolean check) {
        PreferenceStore.putBoolean(context, "check_battery_optimize_when_startup", check);
    }

    public static boolean isCheckBatteryOptimizeOnStartup(Context context) {
        // Defaults to true, so the battery check counts as on until false is stored.
        return PreferenceStore.getBoolean(context, "check_battery_optimize_when_startup", true);
    }


    /**
     * Read-modify-write of the shared JSON object. It loads the whole settings string, seeding it
     * with initDailyNotificationSettings when empty, replaces only the morning hours and minutes,
     * and writes everything back, so the afternoon entry is kept. Hours and minutes are stored
     * without range checks. Any failure, such as stored text that is not valid JSON or has no
     * morning object, is logged, and the stored value is left as it was.
     */
    public static void setMorningNotificationTime(Context context, int hours, int minutes) {
        try {
            String dailyNotificationSettingsStr = PreferenceStore.getString(context, ".DAILY_NOTIFICATION_SETTINGS", "");
            if (dailyNotificationSettingsStr.isEmpty()) {
                initDailyNotificationSettings(context);
                // Re-reads after seeding. If seeding itself failed, this is still empty, the
                // JSONObject constructor below throws, and control ends in the catch.
                dailyNotificationSettingsStr = PreferenceStore.getString(context, ".DAILY_NOTIFICATION_SETTINGS", "");
            }
            JSONObject dailyNotificationSettingsObj = new JSONObject(dailyNotificationSettingsStr);
            JSONObject morningObj = dailyNotificationSettingsObj.getJSONObject("morning");
            morningObj.put("hours", hours);
            morningObj.put("minutes", minutes);
            dailyNotificationSettingsObj.put("morning", morningObj);
            PreferenceStore.putString(context, ".DAILY_NOTIFICATION_SETTINGS", dailyNotificationSettingsObj.toString());
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Returns a new DailyNotification filled from the morning entry. With nothing stored, the
     * defaults are seeded and saved first, so the first call yields 8:00. On a parse failure the
     * exception is logged and the object is returned as far as it was filled; for example, if
     * reading "minutes" fails, hours is already set.
     */
    public static DailyNotification getMorningNotificationSetting(Context context) {
        DailyNotification result = new DailyNotification();
        try {
            String dailyNotificationSettingsStr = PreferenceStore.getString(context, ".DAILY_NOTIFICATION_SETTINGS", "");
            if (dailyNotificationSettingsStr.isEmpty()) {
                initDailyNotificationSettings(context);
                dailyNotificationSettingsStr = PreferenceStore.getString(context, ".DAILY_NOTIFICATION_SETTINGS", "");
            }
            JSONObject dailyNotificationSettingsObj = new JSONObject(dailyNotificationSettingsStr);
            JSONObject morningObj = dailyNotificationSettingsObj.getJSONObject("morning");
            result.hours = morningObj.getInt("hours");
            result.minutes = morningObj.getInt("minutes");
        } catch (Exception ex) {
            Logger.error(ex);
        }
        return result;
    }

    /**
     * Writes the defaults, morning 8:00 and afternoon 18:00, and replaces whatever is under the
     * key. Its four callers invoke it only when the stored string is empty.
     */
    private static void initDailyNotificationSettings(Context context) {
        try {
            JSONObject settings = new JSONObject();
            JSONObject morning = new JSONObject();
            JSONObject afternoon = new JSONObject();
            morning.put("hours", 8);
            morning.put("minutes", 0);
            afternoon.put("hours", 18);
            afternoon.put("minutes", 0);
            settings.put("morning", morning);
            settings.put("afternoon", afternoon);
            PreferenceStore.putString(context, ".DAILY_NOTIFICATION_SETTINGS", settings.toString());
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Mirror of setMorningNotificationTime for the afternoon entry; the morning entry survives the
     * write.
     */
    public static void setAfternoonNotificationTime(Context context, int hours, int minutes) {
        try {
            String dailyNotificationSettingsStr = PreferenceStore.getString(context, ".DAILY_NOTIFICATION_SETTINGS", "");
            if (dailyNotificationSettingsStr.isEmpty()) {
                initDailyNotificationSettings(context);
                dailyNotificationSettingsStr = PreferenceStore.getString(context, ".DAILY_NOTIFICATION_SETTINGS", "");
            }
            JSONObject dailyNotificationSettingsObj = new JSONObject(dailyNotificationSettingsStr);
            JSONObject afternoonObj = dailyNotificationSettingsObj.getJSONObject("afternoon");
            afternoonObj.put("hours", hours);
            afternoonObj.put("minutes", minutes);
            dailyNotificationSettingsObj.put("afternoon", afternoonObj);
            PreferenceStore.putString(context, ".DAILY_NOTIFICATION_SETTINGS", dailyNotificationSettingsObj.toString());
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Mirror of getMorningNotificationSetting. A first call with nothing stored seeds the defaults
     * and returns 18:00.
     */
    public static DailyNotification getAfternoonNotificationSetting(Context context) {
        DailyNotification result = new DailyNotification();
        try {
            String dailyNotificationSettingsStr = PreferenceStore.getString(context, ".DAILY_NOTIFICATION_SETTINGS", "");
            if (dailyNotificationSettingsStr.isEmpty()) {
                initDailyNotificationSettings(context);
                dailyNotificationSettingsStr = PreferenceStore.getString(context, ".DAILY_NOTIFICATION_SETTINGS", "");
            }
            JSONObject dailyNotificationSettingsObj = new JSONObject(dailyNotificationSettingsStr);
            JSONObject afternoonObj = dailyNotificationSettingsObj.getJSONObject("afternoon");
            result.hours = afternoonObj.getInt("hours");
            result.minutes = afternoonObj.getInt("minutes");
        } catch (Exception ex) {
            Logger.error(ex);
        }
        return result;
    }

    public static boolean isUseDailyChart(Context context) {
        return PreferenceStore.getBoolean(context, "use_daily_chart", false);
    }

    public static void setUseDailyChart(Context context, boolean use) {
        // Posts USE_DAILY_CHART_STATE_CHANGED after the write; unset reads as false.
        PreferenceStore.putBoolean(context, "use_daily_chart", use);
        EventBus.getDefault().post(new SettingEvent(SettingKey.USE_DAILY_CHART_STATE_CHANGED));
    }

    public static void setLastTimeUseApp(Context context) {
        // Stores the wall-clock time in milliseconds at the moment of the call; getLastTimeUseApp
        // returns 0 until then.
        PreferenceStore.putLong(context, "pref_last_time_use_app", System.currentTimeMillis());
    }

    public static long getLastTimeUseApp(Context context) {
        return PreferenceStore.getLong(context, "pref_last_time_use_app", 0L);
    }

    public static void setStartInBackgroundShowed(Context context, boolean show) {
        PreferenceStore.putBoolean(context, "pref_start_in_background_showed", show);
    }

    public static long getLocationDisplayed(Context context) {
        // 0 until setLocationDisplayed stores an id.
        return PreferenceStore.getLong(context, ".LOCATION_DISPLAYED", 0L);
    }

    public static void setLocationDisplayed(Context context, long locationId) {
        PreferenceStore.putLong(context, ".LOCATION_DISPLAYED", locationId);
    }

    /**
     * Decodes the JSON array written by setMorningNotificationLocations into strings, starting
     * from "[]" when unset, so the result is empty rather than null. If an element fails, the ids
     * read before it are kept and the rest are dropped.
     */
    public static ArrayList<String> getMorningNotificationLocations(Context context) {
        ArrayList<String> locationsArr = new ArrayList<>();
        try {
            String locationsStr = PreferenceStore.getString(context, ".MORNING_NOTIFICATION_LOCATIONS", "[]");
            JSONArray locationsJArr = new JSONArray(locationsStr);
            for (int i = 0; i < locationsJArr.length(); i++) {
                locationsArr.add(locationsJArr.getString(i));
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
        return locationsArr;
    }


    /**
     * The setter and removeNotificationLocation use this identical key, so all three must change
     * together.
     */
    public static ArrayList<String> getAfternoonNotificationLocations(Context context) {
        ArrayList<String> locationsArr = new ArrayList<>();
        try {
            // the stored key ends with a space
            String locationsStr = PreferenceStore.getString(context, ".AFTERNOON_NOTIFICATION_LOCATIONS ", "[]");
            JSONArray locationsJArr = new JSONArray(locationsStr);
            for (int i = 0; i < locationsJArr.length(); i++) {
                locationsArr.add(locationsJArr.getString(i));
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
        return locationsArr;
    }


    /**
     * Replaces the whole stored list, keeping the ids in order and keeping duplicates. A null list
     * throws inside the try and is only logged, so nothing is written.
     */
    public static void setMorningNotificationLocations(Context context, List<String> locationIds) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < locationIds.size(); i++) {
                array.put(locationIds.get(i));
            }
            PreferenceStore.putString(context, ".MORNING_NOTIFICATION_LOCATIONS", array.toString());
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }


    /**
     * Does the same replacement as the morning setter, written under the afternoon key shared with
     * the getter.
     */
    public static void setAfternoonNotificationLocations(Context context, List<String> locationIds) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < locationIds.size(); i++) {
                array.put(locationIds.get(i));
            }
            PreferenceStore.putString(context, ".AFTERNOON_NOTIFICATION_LOCATIONS ", array.toString());
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Removes the id from both lists independently. A failure in the morning list is logged inside
     * removeLocationFromList, and the afternoon list is still processed.
     */
    public static void removeNotificationLocation(Context context, String locationId) {
        removeLocationFromList(context, locationId, ".MORNING_NOTIFICATION_LOCATIONS");
        removeLocationFromList(context, locationId, ".AFTERNOON_NOTIFICATION_LOCATIONS ");
    }

    /**
     * Rebuilds the array without any element equal to the id, so every duplicate goes:
     * ["3","5","3"] minus "3" leaves ["5"]. The result is written back even when nothing matched,
     * so an unset key is stored as "[]" afterwards.
     */
    private static void removeLocationFromList(Context context, String locationId, String pref) {
        try {
            String locationIdsStr = PreferenceStore.getString(context, pref, "[]");
            JSONArray locationIdsJArr = new JSONArray(locationIdsStr);
            JSONArray newLocationIdsJArr = new JSONArray();
            for (int i = 0; i < locationIdsJArr.length(); i++) {
                if (!locationIdsJArr.getString(i).equals(locationId)) {
                    newLocationIdsJArr.put(locationIdsJArr.getString(i));
                }
            }
            PreferenceStore.putString(context, pref, newLocationIdsJArr.toString());
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    // Parses a comma-separated list of ids
    private static List<Long> getLongList(Context context, String pref) {
        // Unset or empty text gives an empty list. "4,9" yields [4, 9], and so does "4,9,",
        // because split drops trailing empty strings. "4, 9" returns [4], because parseLong
        // rejects " 9" and the loop ends in the catch.
        List<Long> list = new ArrayList<>();
        try {
            String valueStr = PreferenceStore.getString(context, pref, "");
            if (!valueStr.isEmpty()) {
                String[] idsStr = valueStr.split(",");
                for (String idStr : idsStr) {
                    list.add(Long.parseLong(idStr));
                }
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
        return list;
    }

    public static int getAppOpenedTimes(Context context) {
        return PreferenceStore.getInt(context, "app_opened_times", 0);
    }

    /**
     * Reads the count and stores it plus one; with nothing stored, the first call stores 1.
     */
    public static void incrementAppOpenedTimes(Context context) {
        int appOpenedTimes = getAppOpenedTimes(context);
        PreferenceStore.putInt(context, "app_opened_times", appOpenedTimes + 1);
    }

    public static void setLocationPermissionNotAskedAgain(Context context, boolean notAskedAgain) {
        PreferenceStore.putBoolean(context, "pref_location_permission_do_not_asked_again", notAskedAgain);
    }

    public static void setPostNotificationNotAskedAgain(Context context, boolean notAskedAgain) {
        PreferenceStore.putBoolean(context, "pref_post_notification_do_not_asked_again", notAskedAgain);
    }

    public static void setApiKey(Context context, String apiKey) {
        PreferenceStore.putString(context, ".API_KEY", apiKey);
    }

    public static String getApiKey(Context context) {
        return PreferenceStore.getString(context, ".API_KEY", "");
    }

    public static void setScreenHeight(Context context, int mScreenHeight) {
        PreferenceStore.putInt(context, ".SCREEN_HEIGHT", mScreenHeight);
    }

    /**
     * A stored language always wins. Otherwise the device's primary locale language is used, such
     * as "fr" for a French locale; from Android N, the first entry of the locale list replaces the
     * deprecated single config.locale. If reading the configuration throws, "en" stays the
     * fallback. The device default is computed on every call, even when a value is stored.
     */
    public static String getWeatherLanguage(Context context) {
        String defaultWeatherLanguage = "en";
        try {
            Configuration config = context.getResources().getConfiguration();
            Locale locale = config.locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = config.getLocales().get(0);
            }
            defaultWeatherLanguage = locale.getLanguage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return PreferenceStore.getString(context, "weather_language", defaultWeatherLanguage);
    }

    public static void setWeatherLanguage(Context context, String weatherLanguage) {
        // Logs the value at debug level before storing it; no event is posted.
        Logger.debug("language: " + weatherLanguage);
        PreferenceStore.putString(context, "weather_language", weatherLanguage);
    }

    public static void updateLocationDetectionTime(Context context) {
        // Records the current wall-clock time in milliseconds, which isLocationDetectionStale
        // measures against.
        PreferenceStore.putLong(context, "last_time_detect_current_location_success", System.currentTimeMillis());
    }

    // Stale after 15 minutes
    public static boolean isLocationDetectionStale(Context context) {
        // A success never recorded reads as 0, so the difference is the whole epoch time and the
        // result is stale. Because the test is strictly greater, a last success exactly 900000 ms
        // ago gives false, and 900001 ms gives true.
        long lastTimeDetectCurrentLocationSuccess = System.currentTimeMillis() - PreferenceStore.getLong(context, "last_time_detect_current_location_success", 0L);
        return lastTimeDetectCurrentLocationSuccess > 900000L;
    }

}
