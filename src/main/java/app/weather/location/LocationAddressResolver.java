package app.weather.location;

import android.content.Context;

import core.AppContainer;

import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.AddressLocation;
import com.studio.weather.data.models.CurrentLocation;
import com.studio.weather.data.models.GeoPlace;
import com.studio.weather.ui.search.models.Components;

import common.Logger;

import app.api.EventLogger;
import app.api.RequestHelper;
import app.api.WeatherUrlBuilder;
import app.database.WeatherDataRepository;
import app.util.JsonUtils;
import app.util.PlaceUtils;
import app.util.WeatherUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Performs a reverse-geocoding HTTP request to convert latitude/longitude into a human-readable
 * address string.  On success:
 * <ul>
 *   <li>The address is persisted to {@link WeatherDataRepository} via
 *       {@link WeatherDataRepository#updateCurrentLocation}.</li>
 *   <li>The address is stored as a {@link GeoPlace} via {@link PlaceUtils}.</li>
 *   <li>The {@link EventLogger} callback is notified.</li>
 * </ul>
 */
public class LocationAddressResolver {

    /**
     * Taken from the shared container once, at construction. It may be null, and every use checks
     * it.
     */
    private final WeatherDataRepository locationStore;
    private final EventLogger callback;

    public LocationAddressResolver(EventLogger callback) {
        this.locationStore = AppContainer.getInstance().getRepository();
        this.callback = callback;
    }

    /**
     * Joins all address components from index 1 onwards into a comma-separated string,
     * skipping the first component.
     *
     * @param address the parsed address location from the API response
     * @return a trimmed, comma-separated address string
     */
    private String joinAddressComponents(AddressLocation address) {
        // The first component is always skipped. For example, components ["12", "Main St",
        // "Springfield"] give "Main St, Springfield". Any exception, such as a null component
        // list, falls back to formatted_address.
        try {
            StringBuilder formattedAddress = new StringBuilder();
            ArrayList<Components> addressComponents = address.address_components;
            for (int i = 1; i < addressComponents.size(); i++) {
                // A separator goes in only after something has been appended, so the result never
                // starts with a comma.
                if (!(formattedAddress.toString().isEmpty())) {
                    formattedAddress.append(", ");
                }
                formattedAddress.append(addressComponents.get(i).long_name);
            }
            return formattedAddress.toString().trim();
        } catch (Exception e) {
            Logger.error(e);
            return address.formatted_address;
        }
    }

    /**
     * Builds a short address string from the administrative area level 1 and country
     * components only (e.g. "Île-de-France, France").
     *
     * @param address the parsed address location from the API response
     * @return a trimmed short-form address string
     */
    private String buildRegionAndCountry(AddressLocation address) {
        try {
            StringBuilder formattedAddress = new StringBuilder();
            ArrayList<Components> addressComponents = address.address_components;
            // Output follows the order of the list. A ", " separator goes in only after something
            // has been appended. With only a country component present the result is "France".
            for (int i = 0; i < addressComponents.size(); i++) {
                if (addressComponents.get(i).types.contains("administrative_area_level_1")) {
                    if (formattedAddress.length() > 0) formattedAddress.append(", ");
                    formattedAddress.append(addressComponents.get(i).long_name);
                }
                if (addressComponents.get(i).types.contains("country")) {
                    if (formattedAddress.length() > 0) formattedAddress.append(", ");
                    formattedAddress.append(addressComponents.get(i).long_name);
                }
            }
            return formattedAddress.toString().trim();
        } catch (Exception e) {
            Logger.error(e);
            return address.formatted_address;
        }
    }

    /**
     * Processes the HTTP response from the reverse-geocoding endpoint.
     *
     * <p>The response body is parsed as a {@link CurrentLocation} object.  The first element
     * of the {@code results} array is used as the address source.  Two address strings are
     * produced:
     * <ul>
     *   <li>{@code fullAddress} – component list without the first component</li>
     *   <li>{@code shortAddress} – region + country only, also used as the full address
     *       when {@link WeatherUtils#isGpsEnabled} is false</li>
     * </ul>
     * On success, both strings, the coordinates formatted to four decimals, and a complete
     * {@link GeoPlace} are persisted.</p>
     *
     * @param context  application context forwarded from the caller
     * @param lat      original latitude used as the request key
     * @param lng      original longitude used as the request key
     * @param response the raw result —{@code String} body on success, {@link Exception} on error
     */
    private void onAddressResponse(Context context, double lat, double lng, Object response) {

        // A failed request is reported once through logScreen(""). There is no retry here.
        if (response instanceof Exception) {
            if (callback != null) callback.logScreen("");
        } else {
            boolean success = false;
            String fullAddress = "";
            String shortAddress = "";
            String countryCode = null;

            // A null response becomes the text "null", which is not empty and is still handed to
            // the parser.
            String jsonToString = String.valueOf(response);
            if (!jsonToString.isEmpty()) {
                try {
                    CurrentLocation currentLocation = JsonUtils.fromJson(jsonToString, CurrentLocation.class);

                    if (currentLocation.results != null && !currentLocation.results.isEmpty()) {
                        // Only the first result is used.
                        fullAddress = joinAddressComponents(currentLocation.results.get(0));
                        shortAddress = buildRegionAndCountry(currentLocation.results.get(0));
                        // Without GPS, both saved names are the region-and-country form.
                        if (!WeatherUtils.isGpsEnabled(context)) {
                            fullAddress = shortAddress;
                        }
                        // Set before the GeoPlace is built and saved. An exception in savePlace is
                        // logged, but the call still counts as a success.
                        success = true;


                        // Locale.US keeps "." as the decimal separator on every device. The
                        // pattern "#.0000" gives four decimals with half-even rounding. For
                        // example, 48.856613 becomes "48.8566" and 0.5 becomes ".5000".
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);

                        decimalFormat.applyPattern("#.0000");

                        GeoPlace geoPlace = new GeoPlace();
                        geoPlace.latitude = decimalFormat.format(lat);
                        geoPlace.longitude = decimalFormat.format(lng);
                        geoPlace.full_address_name = fullAddress;
                        geoPlace.short_address_name = shortAddress;

                        PlaceUtils.savePlace(context, geoPlace);
                        for (Components component : currentLocation.results.get(0).address_components) {
                            if (component.types.contains("country")) countryCode = component.short_name;
                        }
                    }

                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            if (success) {

                // Saved before the active current address is read below.
                saveLocation(fullAddress, countryCode, lat, lng);

                if (callback != null && callback != null && locationStore != null) {
                    Address active = locationStore.getActiveCurrentAddress();
                    if (active != null) {
                        // Reports the full address with the active address id. Without an active
                        // address the outcome is reported like a failure.
                        callback.logTiming(fullAddress, active.getId());
                    } else {
                        callback.logScreen("");
                    }
                } else {
                    if (callback != null) callback.logScreen("");
                }
            } else {
                if (callback != null) callback.logScreen("");
            }
        }
    }

    /**
     * Stores the current-location address in the repository.
     * Delegates to {@link WeatherDataRepository#updateCurrentLocation}.
     *
     * @param address address displayed to the user (and shown as location name)
     * @param countryCode the country's short name from the geocoding answer, or null
     * @param lat     latitude key for the upsert
     * @param lng     longitude key for the upsert
     */
    private void saveLocation(String address, String countryCode, double lat, double lng) {
        // Country is always empty, and deleteCurrent is always passed as true from here.
        String country = "";
        boolean deleteCurrent = true;
        if (locationStore != null) {
            locationStore.updateCurrentLocation(address, country, countryCode, lat, lng, deleteCurrent);
        }
    }

    /**
     * Initiates an async GET request to the reverse-geocoding API for the given coordinates.
     * The URL is constructed by {@link WeatherUrlBuilder#buildReverseGeocodeUrl} and the
     * request is tagged {@code "GET_ADDRESS_FROM_LAT_LNG"}.
     *
     * @param context application context forwarded to {@link #onAddressResponse}
     * @param lat     latitude of the location to geocode
     * @param lng     longitude of the location to geocode
     */
    public void resolveAddress(Context context, double lat, double lng) {
        String urlRequest =
                 WeatherUrlBuilder.buildReverseGeocodeUrl(lat, lng);
        // The lambda keeps the requested lat and lng. The stored coordinates are therefore the
        // requested ones, not values taken from the response.
        new RequestHelper().enqueueCachedRequest(urlRequest, "GET_ADDRESS_FROM_LAT_LNG",  true,
                response -> onAddressResponse(context, lat, lng,response));
    }
}
