/*
 * Maintains the app's place data: a cache of reverse-geocoded places and the city lists stored
 * through the repository. Geocoded places live in one JSON object saved under the GEO_PLACES
 * preference, keyed by "latitude,longitude" strings. createPlace builds a GeoPlace from Android
 * Address lines and stores it through savePlace, and getCachedPlace reads it back by the same key.
 * City files are text records split on "[dev]" with semicolon-separated fields; saveLocalCities
 * and saveFamousCities turn them into repository entities.
 */
package app.util;

import common.Logger;
import common.PreferenceStore;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import app.permission.CityData;

import core.AppContainer;

import com.google.gson.Gson;
import com.studio.weather.data.models.FamousCity;
import com.studio.weather.data.models.GeoPlace;
import com.studio.weather.data.models.LocalCity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PlaceUtils {
    /**
     * Builds its key exactly as savePlace does, so a lookup hits only when the latitude and
     * longitude strings match the stored ones character for character; "40.6718" and "40.67180"
     * are different keys. Returns null when the key is absent or the stored JSON cannot be read.
     */
    public static GeoPlace getCachedPlace(Context context, String latitude, String longitude) {

        try {
            StringBuilder builder = new StringBuilder();

            String json_places_cached = PreferenceStore.getString(context, "GEO_PLACES", "{}");

            builder.append(latitude).append(",").append(longitude);

            JSONObject _JSONObject = new JSONObject(json_places_cached);

            if (_JSONObject.has(builder.toString().trim())) {

                JSONObject _json = _JSONObject.getJSONObject(builder.toString().trim());

                GeoPlace place = JsonUtils.fromJson(String.valueOf(_json), GeoPlace.class);

                return place;
            }


        } catch (Exception e) {
            Logger.logError(e);
        }


        return null;
    }

    /**
     * Seeds local cities only when the file name matches an entry of CityData.CITY_FILES, ignoring
     * case, and the repository holds no local cities yet. A null or empty name does nothing, and
     * the first matching entry ends the search either way.
     */
    public static void loadDefaultCities(Context context, String defaultFileSelected) {
        try {
            if (context != null && defaultFileSelected != null) {

                if (!defaultFileSelected.isEmpty()) {

                    for (int i = 0; i < CityData.CITY_FILES.length; i++) {

                        if (CityData.CITY_FILES[i].equalsIgnoreCase(defaultFileSelected)) {

                            List<LocalCity> localCities = AppContainer.getInstance().getRepository().getLocalCities();

                            if (localCities != null && !localCities.isEmpty()) {//Already has places

                                return;
                            }


                            String jsonCities = WeatherUtils.readCityFile(context, defaultFileSelected);

                            saveLocalCities(context, jsonCities);

                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public static void saveFamousCities(Context context, String jsonCities) {
        try {
            if (context != null) {

                if (jsonCities != null && !jsonCities.isEmpty()) {

                    // Records are separated by the literal "[dev]" and fields by ";". Field 0 is
                    // ignored; field 1 is the country, 2 the city, 3 the latitude and 4 the
                    // longitude, each with double quotes stripped. For example,
                    // x;"GB";"London";"51.50";"-0.12" gives the address "London, GB".
                    String[] cities = jsonCities.split("\\[dev\\]");

                    for (int i = 0; i < cities.length; i++) {
                        try {
                            String city = cities[i];
                            String[] info = city.split("\\;");

                            String country_code = info[1];
                            country_code = country_code.replaceAll("\"", "");
                            String city_code = info[2];
                            city_code = city_code.replaceAll("\"", "");

                            String address_name = city_code + ", " + country_code;

                            String lat = info[3];
                            lat = lat.replaceAll("\"", "");
                            String lng = info[4];
                            lng = lng.replaceAll("\"", "");

                            // A non-numeric coordinate skips only that record. A record with fewer
                            // than five fields throws an index error that the inner catch does not
                            // handle, which ends the loop at that record.
                            double latitude = Double.parseDouble(lat);
                            double longitude = Double.parseDouble(lng);

                            // When the city and country fields are equal, the address is that
                            // single name instead of "X, X".
                            if (city_code.equals(country_code)) {
                                address_name = country_code;
                            }

                            FamousCity famousCities = new FamousCity();
                            famousCities.setAddress_name(address_name);

                            // search_name holds the address passed through
                            // WeatherUtils.removeDiacritics and then lowercased.
                            famousCities.setSearch_name(WeatherUtils.removeDiacritics(address_name).toLowerCase());

                            famousCities.setCity_name(city_code);// London

                            famousCities.setCountry_name(country_code);// England

                            famousCities.setLatitude(latitude);

                            famousCities.setLongitude(longitude);

                            AppContainer.getInstance().getRepository().saveFamousCity(famousCities);
                        } catch (NumberFormatException ex) {
                            Logger.logError(ex);

                        }
                    }

                }

            }
        } catch (Exception e) {
        }
    }

    public static void saveLocalCities(Context context, String jsonCities) {
        try {
            if (context != null) {

                if (jsonCities != null && !jsonCities.isEmpty()) {

                    // Uses the same record layout and parsing as saveFamousCities, except the
                    // address is always "city, country", even when both are equal. An index error
                    // here ends the loop and is logged by the outer catch.
                    String[] cities = jsonCities.split("\\[dev\\]");

                    for (int i = 0; i < cities.length; i++) {
                        try {
                            String city = cities[i];
                            String[] info = city.split("\\;");

                            String country_code = info[1];
                            country_code = country_code.replaceAll("\"", "");
                            String city_code = info[2];
                            city_code = city_code.replaceAll("\"", "");

                            String address_name = city_code + ", " + country_code;

                            String lat = info[3];
                            lat = lat.replaceAll("\"", "");
                            String lng = info[4];
                            lng = lng.replaceAll("\"", "");

                            double latitude = Double.parseDouble(lat);
                            double longitude = Double.parseDouble(lng);

                            LocalCity localCity = new LocalCity();
                            localCity.setAddress_name(address_name);

                            localCity.setSearch_name(WeatherUtils.removeDiacritics(address_name).toLowerCase());

                            localCity.setCity_name(city_code);// London

                            localCity.setCountry_name(country_code);// England

                            localCity.setLatitude(latitude);

                            localCity.setLongitude(longitude);




                            AppContainer.getInstance().getRepository().saveLocalCity(localCity);


                        } catch (NumberFormatException ex) {
                            Logger.logError(ex);

                        }
                    }

                }

            }
        } catch (Exception e) {
            Logger.logError(e);

        }
    }

    public static GeoPlace createPlace(Context context, Location location, List<Address> addresses) {
        if (addresses != null && !addresses.isEmpty()) {
            GeoPlace place = null;

            // Locale.US keeps a period as the decimal separator whatever the device locale, so
            // GEO_PLACES keys stay consistent. "#.0000" gives four decimals, so 40.671834 becomes
            // "40.6718", and it drops a leading zero, so 0.25 becomes ".2500".
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            df.applyPattern("#.0000");//Just 4 digits, e.g; 40.6718

            // Only the first geocoder result is used.
            Address address = addresses.get(0);

            ArrayList<String> all_address = new ArrayList<>();
            ArrayList<String> short_address = new ArrayList<>();

            try {
                // Starts at line 0, so every address line is included. With no lines
                // the max index is -1 and the loop does not run.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    all_address.add(address.getAddressLine(i));
                }
            } catch (Exception ex) {

            }

            // The short name is the last two address lines, and it is set only when there are at
            // least three lines. With one or two lines it stays empty, so savePlace does not store
            // the place.
            if (all_address.size() > 2) {
                short_address.add(all_address.get(all_address.size() - 2));
                short_address.add(all_address.get(all_address.size() - 1));
            }

            String full_address = TextUtils.join(", ", all_address);
            String short_name = TextUtils.join(", ", short_address);


            GeoPlace geoPlace = new GeoPlace();
            geoPlace.latitude = df.format(location.getLatitude());
            geoPlace.longitude = df.format(location.getLongitude());
            geoPlace.full_address_name = full_address;
            geoPlace.short_address_name = short_name;
            Logger.logInfo("short_name: " + short_name);

            place = geoPlace;

            // The place is returned even when savePlace stores nothing.
            savePlace(context, place);

            return place;
        }
        return null;
    }

    public static void savePlace(Context context, GeoPlace place) {
        try {
            // Places missing either address name are not cached. A null place or a null name
            // throws here and is logged.
            if (!place.full_address_name.isEmpty() && !place.short_address_name.isEmpty()) {
                String json_places_cached = PreferenceStore.getString(context, "GEO_PLACES", "{}");

                JSONObject _JSONObject = new JSONObject(json_places_cached);

                StringBuilder builder = new StringBuilder();
                builder.append(place.latitude).append(",").append(place.longitude);

                // An existing entry for the same key is never replaced, so the first place saved
                // for a coordinate is the one kept.
                if (!_JSONObject.has(builder.toString().trim())) {


                    // The GeoPlace is serialised with Gson and then parsed into a JSONObject, so
                    // it nests as an object rather than as a quoted string.
                    JSONObject new_json = new JSONObject(new Gson().toJson(place));

                    Logger.logDebug("Save Place:\n" + new_json.toString());

                    _JSONObject.put(builder.toString().trim(), new_json);


                    PreferenceStore.putString(context, "GEO_PLACES", _JSONObject.toString());

                }

            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
