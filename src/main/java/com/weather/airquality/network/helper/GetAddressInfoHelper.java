/*
 * Builds a GeoPlace carrying the given coordinates only when the address response has at least one
 * result. No other part of the response is read, and a null response, empty results or any
 * exception give null.
 */
package com.weather.airquality.network.helper;

import common.Logger;

import com.weather.airquality.models.address_info.CurrentLocation;
import com.weather.airquality.models.address_info.GeoPlace;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GetAddressInfoHelper {

    public static GeoPlace getGeoPlace(CurrentLocation currentLocation, double latitude, double longitude) {
        {
            try {
                if (currentLocation != null && currentLocation.results != null && !currentLocation.results.isEmpty()) {
                    GeoPlace currentPlace = new GeoPlace();
                    // US symbols force a dot as the decimal separator. The pattern keeps four
                    // decimals and drops a leading zero, so 12.3456789 becomes 12.3457 and 0.5
                    // becomes .5000.
                    DecimalFormat format = new DecimalFormat("#.0000", new DecimalFormatSymbols(Locale.US));
                    currentPlace.setLatitude(format.format(latitude));
                    currentPlace.setLongitude(format.format(longitude));
                    return currentPlace;

                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return null;
    }
}
