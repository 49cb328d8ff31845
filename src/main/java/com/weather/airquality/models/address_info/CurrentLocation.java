package com.weather.airquality.models.address_info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reverse-geocoding answer of the location API: the places found at a point.
 */
public class CurrentLocation {
    public List<Result> results;
    public String status;

    public static class Result {
        @SerializedName("formatted_address")
        public String formattedAddress;
    }
}
