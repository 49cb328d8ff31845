package com.studio.weather.ui.search.models;

import java.util.ArrayList;

/**
 * One geocoding search result: its address parts, the formatted address and its position.
 */
public class AddressComponent {
    public ArrayList<Components> address_components;
    public String formatted_address;
    public Geometry geometry;

    public static class Geometry {
        public Location location;
    }

    public static class Location {
        public double lat;
        public double lng;
    }
}
