/*
 * Holds one city row: an id, four name strings and its coordinates, with plain getters and setters
 * and no logic of its own; LocalCityDao fills it from the LOCAL_CITY table and writes it back.
 */
package com.studio.weather.data.models;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A city of the default city list imported from assets by PlaceUtils.saveLocalCities.
 */
@Entity
public class LocalCity {

    /**
     * Null until the row is inserted; LocalCityDao then sets it to the SQLite row id.
     */
    @Id
    private Long id;
    private String address_name;
    private String search_name;
    private String city_name;
    private String country_name;
    /**
     * Coordinates are primitives, matching the NOT NULL REAL columns, so a city built with the
     * no-argument constructor has 0.0 for both.
     */
    private double latitude;
    private double longitude;

    public LocalCity() {
    }

    /**
     * Parameter order is the column order that LocalCityDao.readEntity passes, so reordering it
     * would silently swap values of the same type.
     */
    public LocalCity(Long id, String address_name, String search_name, String city_name, String country_name,
            double latitude, double longitude) {
        this.id = id;
        this.address_name = address_name;
        this.search_name = search_name;
        this.city_name = city_name;
        this.country_name = country_name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress_name() {
        return this.address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getSearch_name() {
        return this.search_name;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public String getCity_name() {
        return this.city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_name() {
        return this.country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
