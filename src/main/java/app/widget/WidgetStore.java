/*
 * Keeps widget state as JSON objects serialized into string preferences. One map goes from widget
 * id to the chosen address id and list position, one from address id to the time its last refresh
 * failed, and one from address id to the widget that owns its refresh. Each write reads the whole
 * JSON string, changes one key and writes it back, and every JSON key is the decimal string of the
 * id. Parse and storage exceptions are swallowed, so readers fall back to a default and writers
 * skip the write.
 */
package app.widget;

import common.Logger;

import android.content.Context;

import core.AppContainer;

import com.studio.weather.data.models.Address;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import common.PreferenceStore;

public class WidgetStore {
    public static List<String> pendingKeys = new ArrayList<>();
    public static List<String> pendingValues = new ArrayList<>();

    /**
     * A refresh is blocked only while this address has a failure stamp under 60000 ms old. For
     * example, a failure at t and a check at t+30000 gives false, while a check at t+61000 gives
     * true. No stamp, or JSON that can't be read, allows the refresh.
     */
    public static boolean isRefreshAllowed(Context context, long addressId) {
        try {
            JSONObject jsonObject = new JSONObject(PreferenceStore.getString(context,".WIDGET_REFRESH_FAILED" ,"{}"));
            if (jsonObject.has(String.valueOf(addressId))) {
                long lastFailedTime = jsonObject.getLong(String.valueOf(addressId));
                if (System.currentTimeMillis() - lastFailedTime < 60000) { // 1 phút
                    return false;
                }

            }
        } catch (Exception ignored) {

        }
        return true;
    }


    /**
     * Clamps the requested position into the current active address list. The -1 that
     * getWidgetAddressPosition returns for an unknown widget therefore picks the first address,
     * and position 5 with 3 addresses picks index 2. The chosen id and the clamped position are
     * then saved for the widget.
     */
    public static Address loadWidgetAddress(Context context, int position, int appWidgetId) {
        List<Address> adds = AppContainer.getInstance().getDataManager().getActiveNonAdsAddresses();
        if (!adds.isEmpty()) {
            if ( position < 0) position = 0;
            if (position >= adds.size()) position = adds.size() - 1;
            Address address = adds.get(position);
            saveWidgetAddress(context, appWidgetId, address.getId(), position);
            return address;

        } else {
            // With no addresses, the widget is stored as id 0 and position 0, which matches the 0
            // that getWidgetAddressId returns when nothing is stored, and null is returned.
            saveWidgetAddress(context, appWidgetId, 0, 0);
        }
        return null;
    }

    /**
     * Returns 0 both when the widget has no entry and when the stored JSON can't be read.
     */
    public static long getWidgetAddressId(Context context, int appWidgetId) {
        try {
            String appIds = PreferenceStore.getString(context, "com.smartapps.studio.weather.WIDGET_APP_IDS", "");
            if (appIds.isEmpty()) appIds = "{}";
            JSONObject jsonObject = new JSONObject(appIds);
            if (jsonObject.has(String.valueOf(appWidgetId))) {
                return jsonObject.getJSONObject(String.valueOf(appWidgetId)).getLong("address_id");
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return 0;
    }

    public static int getWidgetAddressPosition(Context context, int appWidgetId) {
        try {
            String appIds = PreferenceStore.getString(context, "com.smartapps.studio.weather.WIDGET_APP_IDS", "");
            if (appIds.isEmpty()) appIds = "{}";
            JSONObject jsonObject = new JSONObject(appIds);
            // A missing widget entry makes getJSONObject throw, which lands in the catch and
            // yields -1.
            return jsonObject.getJSONObject(String.valueOf(appWidgetId)).getInt("address_position");
        } catch (Exception e) {
            return -1;
        }
    }



    /**
     * True whenever any failure stamp exists for the address, however old, unlike
     * isRefreshAllowed, which ignores stamps older than a minute.
     */
    public static boolean hasRefreshFailed(Context context, long addressId) {
        try {
            JSONObject jsonObject = new JSONObject(PreferenceStore.getString(context, ".WIDGET_REFRESH_FAILED", "{}"));
            return jsonObject.has(String.valueOf(addressId));
        } catch (Exception ignored) {
        }
        return false;
    }


    public static void saveWidgetAddress(Context context, int appWidgetId, long addressId, int position) {
        try {
            String appIds = PreferenceStore.getString(context, "com.smartapps.studio.weather.WIDGET_APP_IDS", "");
            if (appIds.isEmpty()) appIds = "{}";
            JSONObject jsonObject = new JSONObject(appIds);
            JSONObject jsonValue = new JSONObject();
            jsonValue.put("address_id", addressId);
            jsonValue.put("address_position", position);
            // Replaces the widget's whole entry, so id and position are always written together.
            jsonObject.put(String.valueOf(appWidgetId), jsonValue);
            PreferenceStore.putString(context, "com.smartapps.studio.weather.WIDGET_APP_IDS", jsonObject.toString());
        } catch (Exception ignored) {

        }
    }

    public static boolean isLargeResolution(Context context) {
        return PreferenceStore.getBoolean(context, "com.smartapps.studio.weatherLARGE_RESOLUTION", false);
    }

    /**
     * Compares as strings because putRefreshMapping stores the widget id as a string value.
     */
    public static boolean isRefreshMapped(Context context, int widgetId, long addressId) {
        try {
            JSONObject jsonObject = new JSONObject(PreferenceStore.getString(context,".WIDGET_REFRESH_MAPPING" ,"{}"));
            if (jsonObject.has(String.valueOf(addressId))) {
                return jsonObject.getString(String.valueOf(addressId)).equals(String.valueOf(widgetId));
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    public static void clearRefreshFailed(Context context, long addressId) {
        try {
            JSONObject jsonObject = new JSONObject(PreferenceStore.getString(context,".WIDGET_REFRESH_FAILED" ,"{}"));
            if (jsonObject.has(String.valueOf(addressId))) {
                jsonObject.remove(String.valueOf(addressId));
            }
            PreferenceStore.putString(context,".WIDGET_REFRESH_FAILED", jsonObject.toString());
        } catch (Exception ignored) {
        }
    }

    public static void setLargeResolution(Context context, boolean isLargeResolution) {
        PreferenceStore.putBoolean(context, "com.smartapps.studio.weatherLARGE_RESOLUTION", isLargeResolution);
    }


    public static boolean putRefreshMapping(Context context, int widgetId, long addressId) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(PreferenceStore.getString(context,".WIDGET_REFRESH_MAPPING" ,"{}"));
            // A later call for the same address overwrites the earlier widget id, so only the most
            // recent widget stays mapped.
            jsonObject.put(String.valueOf(addressId), String.valueOf(widgetId));
            PreferenceStore.putString(context,".WIDGET_REFRESH_MAPPING", jsonObject.toString());
        } catch (Exception ignored) {

        }
        return false;
    }


    public static boolean markRefreshFailed(Context context, long addressId) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(PreferenceStore.getString(context,".WIDGET_REFRESH_FAILED" ,"{}"));
            jsonObject.put(String.valueOf(addressId), System.currentTimeMillis());
            PreferenceStore.putString(context,".WIDGET_REFRESH_FAILED", jsonObject.toString());
        } catch (Exception ignored) {

        }
        return false;
    }
}
