package com.studio.weather.data.models;

import com.studio.weather.ui.search.models.Components;

import java.util.ArrayList;

/**
 * One reverse-geocoding result: its components, most specific first, and the whole address.
 */
public class AddressLocation {
    public ArrayList<Components> address_components;
    public String formatted_address;
}
