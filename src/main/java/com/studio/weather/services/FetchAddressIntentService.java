/*
 * Turns a location passed in the work intent into an address string and sends it back through a
 * result receiver taken from the same intent. onHandleWork first asks the platform geocoder for
 * one address and builds a place from it. When geocoding fails, returns nothing or yields no
 * place, sendFormattedLocation looks up a cached place by the coordinates rounded to four
 * decimals. Result code 0 carries an address name, the short one when GPS is reported off and the
 * full one otherwise; code 1 carries "No address found".
 */
package com.studio.weather.services;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.app.JobIntentService;

import com.studio.weather.data.models.GeoPlace;

import common.Logger;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.util.PlaceUtils;
import app.util.WeatherUtils;

public class FetchAddressIntentService extends JobIntentService {
    /**
     * Assigned from the intent inside onHandleWork; while it is null, sendResult drops the result
     * without sending anything.
     */
    protected ResultReceiver resultReceiver;

    private void sendResult(int resultCode, String message) {
        if (this.resultReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("com.smartapps.studio.weather.RESULT_DATA_KEY", message);
            this.resultReceiver.send(resultCode, bundle);
        }
    }

    public static void enqueue(Context context, Intent intent) {
        // 18 is the job id handed to enqueueWork for this service.
        JobIntentService.enqueueWork(context, FetchAddressIntentService.class, 18, intent);
    }

    private void sendFormattedLocation(Location location) {
        // Locale.US with pattern "#.0000" gives a dot separator and exactly four decimals whatever
        // the device locale, e.g. 21.0285123 becomes "21.0285" and 0.5 becomes ".5000".
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("#.0000");
        GeoPlace cachedPlace = PlaceUtils.getCachedPlace(this, decimalFormat.format(location.getLatitude()), decimalFormat.format(location.getLongitude()));
        if (cachedPlace != null) {
            if (!WeatherUtils.isGpsEnabled(this)) {
                sendResult(0, cachedPlace.short_address_name);
                return;
            } else {
                sendResult(0, cachedPlace.full_address_name);
                return;
            }
        }
        sendResult(1, "No address found");
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            // A missing extra leaves location null; the getLatitude call below then throws inside
            // the inner try, the fallback throws again, and the outer catch sends code 1.
            Location location = intent.getParcelableExtra("com.smartapps.studio.weather.LOCATION_DATA_EXTRA");
            try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                // Read before geocoding so that every later send path, including the fallbacks,
                // has the receiver.
                this.resultReceiver = intent.getParcelableExtra("com.smartapps.studio.weather.RECEIVER");
                List<Address> list = null;

                try {
                    // Asks for at most one result; both caught exceptions are only logged and
                    // leave list null, which falls through to the cache lookup.
                    list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException e2) {
                    Logger.log("Service not available");
                } catch (IllegalArgumentException e3) {
                    Logger.log("Invalid latitude longitude");
                }
                if (list == null || list.size() == 0) {
                    sendFormattedLocation(location);
                    return;
                }
                GeoPlace place = PlaceUtils.createPlace(this, location, list);
                if (place != null) {
                    if (!WeatherUtils.isGpsEnabled(this)) {
                        sendResult(0, place.short_address_name);
                        return;
                    }
                    sendResult(0, place.full_address_name);
                    return;
                }
                sendFormattedLocation(location);
            } catch (Exception e5) {
                sendFormattedLocation(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(1, "No address found");
        }
    }
}
