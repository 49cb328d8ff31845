package com.weather.airquality.models.aqi.historic;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Past values of one pollutant ("aqi" for the overall index): (time, value) series of US AQI, CN
 * AQI and concentration.
 */
public class AqiModel {
    private String polID;
    private List<Pair<String, Double>> aqiUs = new ArrayList<>();
    private List<Pair<String, Double>> aqiCn = new ArrayList<>();
    private List<Pair<String, Double>> conCs = new ArrayList<>();

    public AqiModel() {
    }

    public AqiModel(String polID) {
        this.polID = polID;
    }

    public String getPolID() {
        return polID;
    }

    public List<Pair<String, Double>> getAqiUs() {
        return aqiUs;
    }

    public List<Pair<String, Double>> getAqiCn() {
        return aqiCn;
    }

    public List<Pair<String, Double>> getConCs() {
        return conCs;
    }
}
