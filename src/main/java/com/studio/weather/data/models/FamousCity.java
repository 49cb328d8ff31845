/*
 * Plain data holder for a city, with names, latitude and longitude, a selected flag and a nullable
 * Long id. The full constructor sets every field from its arguments. The no-argument constructor
 * leaves id null and sets every string to empty, both coordinates to 0.0 and selected to false.
 */
package com.studio.weather.data.models;

public class FamousCity {
    /**
     * As a Long, the id can be null, unlike the primitive coordinate and flag fields.
     */
    private Long id;
    private String address_name;
    private String search_name;
    private String city_name;
    private String country_name;
    private double latitude;
    private double longitude;
    private boolean selected;

    public FamousCity(Long id, String address_name, String search_name, String city_name, String country_name, double latitude, double longitude, boolean selected) {
        this.id = id;
        this.address_name = address_name;
        this.search_name = search_name;
        this.city_name = city_name;
        this.country_name = country_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.selected = selected;
    }

    /**
     * Strings start empty rather than null, so callers can read names from a fresh object without
     * a null check.
     */
    public FamousCity() {
        this.address_name = "";
        this.search_name = "";
        this.city_name = "";
        this.country_name = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.selected = false;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public Long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSearch_name() {
        return search_name;
    }

    /**
     * The getter is named getSelected rather than isSelected, matching setSelected.
     */
    public boolean getSelected() {
        return this.selected;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
