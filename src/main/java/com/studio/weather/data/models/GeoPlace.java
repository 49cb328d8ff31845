package com.studio.weather.data.models;

/**
 * A resolved place cached by PlaceUtils under its coordinates, formatted to four decimals.
 */
public class GeoPlace {
    public String latitude = "";
    public String longitude = "";
    public String full_address_name = "";
    public String short_address_name = "";
}
