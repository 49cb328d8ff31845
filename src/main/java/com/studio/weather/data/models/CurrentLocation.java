package com.studio.weather.data.models;

import java.util.ArrayList;

/**
 * Reverse-geocoding response: the matching addresses, best first.
 */
public class CurrentLocation {
    public ArrayList<AddressLocation> results;
    public String status;
}
