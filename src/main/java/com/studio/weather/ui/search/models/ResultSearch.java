package com.studio.weather.ui.search.models;

import java.util.ArrayList;

/**
 * Geocoding search response; status is "OK" when results were found.
 */
public class ResultSearch {
    public ArrayList<AddressComponent> results;
    public String status;
}
