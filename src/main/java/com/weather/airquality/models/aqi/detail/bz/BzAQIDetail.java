package com.weather.airquality.models.aqi.detail.bz;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * BreezoMeter current-conditions answer: the concentration of each pollutant at a point, keyed by
 * pollutant code ("pm25", "pm10", "o3", "no2", "so2", "co").
 */
public class BzAQIDetail {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("pollutants")
        private Map<String, Pollutant> pollutants;

        public Map<String, Pollutant> getPollutants() {
            return pollutants;
        }
    }

    public static class Pollutant {
        @SerializedName("concentration")
        public Concentration concentration;
    }

    /**
     * Particulates in µg/m³, gases in ppb.
     */
    public static class Concentration {
        @SerializedName("value")
        public double value;
        @SerializedName("units")
        public String units;
    }
}
