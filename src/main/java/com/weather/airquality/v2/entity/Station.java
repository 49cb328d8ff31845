/*
 * Holds one monitoring station as read by Gson: an id, a station name, its city, state and
 * country, and a Location. It builds display strings that leave out the state when it repeats the
 * city. Equality and hashing compare id, city, state and country only, so two entries that differ
 * only in station name or coordinates are equal.
 */
package com.weather.airquality.v2.entity;

import android.text.TextUtils;

import java.util.Objects;

public class Station {
    private String id = "";

    public Location location;
    private String station;
    private String city;
    private String state;
    private String country;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Station station = (Station) o;
        // Objects.equals lets any of these fields be null, unlike the comparison in City.
        return Objects.equals(id, station.id) &&
                Objects.equals(city, station.city) &&
                Objects.equals(state, station.state) &&
                Objects.equals(country, station.country);
    }

    /**
     * Same rule as getPlaceName with the station name in front: station Anand Vihar, city Delhi,
     * state Delhi, country India gives Anand Vihar, Delhi, India.
     */
    public String getFormatted_address() {
        if (TextUtils.equals(city, state)) {
            return station + ", " + city + ", " + country;
        }
        return station + ", " + city + ", " + state + ", " + country;
    }

    /**
     * A null field is printed as the word null; a null city and a null state count as equal, so
     * only city and country are joined.
     */
    public String getPlaceName() {
        if (TextUtils.equals(city, state)) {
            return city + ", " + country;
        }
        return city + ", " + state + ", " + country;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, city, state, country);
    }

    /**
     * Applies the same comparison as equals.
     */
    public boolean sampleContent(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Station station = (Station) o;
        return Objects.equals(id, station.id) &&
                Objects.equals(city, station.city) &&
                Objects.equals(state, station.state) &&
                Objects.equals(country, station.country);
    }

    @Override
    public String toString() {
        return "Station{" +
                "id='" + id + '\'' +
                ", location=" + location +
                ", station='" + station + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", country='" + country + '\'' +
                '}';
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    public String getState() {
        return state;
    }

    public String getStation() {
        return station;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStation(String station) {
        this.station = station;
    }


}
