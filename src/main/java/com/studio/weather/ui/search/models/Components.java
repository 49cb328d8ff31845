package com.studio.weather.ui.search.models;

import java.util.ArrayList;

/**
 * One part of a geocoded address, e.g. a locality or country, with its type names.
 */
public class Components {
    public String long_name;
    public String short_name;
    public ArrayList<String> types = new ArrayList<>();
}
