package com.studio.weather.data.models;

/**
 * One place of an OpenStreetMap (Nominatim) search; coordinates come as text.
 */
public class ResultOpenStreetMap {
    public String display_name;
    public String lat;
    public String lon;
}
