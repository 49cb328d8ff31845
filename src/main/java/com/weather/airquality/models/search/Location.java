package com.weather.airquality.models.search;

/**
 * A point given as latitude and longitude in degrees.
 */
public class Location {
    public double lat;
    public double lng;

    public Location() {
    }

    @Override
    public String toString() {
        return "Location{lat=" + lat + ", lng=" + lng + '}';
    }
}
