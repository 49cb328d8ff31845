/*
 * Maps a JSON location object, holding a coordinates list and a type, into a typed object and
 * converts it to the app's search Location with lat and lng fields. build goes through the
 * JSONObject's text and then Gson.
 */
package com.weather.airquality.v2.entity;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

import org.json.JSONObject;

public class Location {
    private List<Double> coordinates;
    private String type;

    public static Location build(JSONObject jsonObject) {
        String json = jsonObject.toString();
        return GsonUtils.fromJson(json, Location.class);
    }
    /**
     * The coordinates list is read with longitude first and latitude second. If the list is null
     * or has fewer than two entries, the exception is printed and an empty search Location is
     * returned instead of null.
     */
    public com.weather.airquality.models.search.Location getLocation() {
        try {
            com.weather.airquality.models.search.Location location = new com.weather.airquality.models.search.Location();
            location.lat = coordinates.get(1);
            location.lng = coordinates.get(0);
            return location;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new com.weather.airquality.models.search.Location();
    }

    @Override
    public String toString() {
        return "Location{" +
                "coordinates=" + coordinates +
                ", type='" + type + '\'' +
                '}';
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }

    public String getType() {
        return type;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public void setType(String type) {
        this.type = type;
    }
}
