package com.weather.airquality.utils;

/**
 * US EPA AQI from a pollutant concentration: PM in µg/m³, gases in ppb. Pollutants are named as
 * "pm25", "pm10", "o3", "no2", "so2", "co" (AirVisual's "p2", "p1", "n2", "s2" too).
 */
public final class AqiUs {
    private static final double[] INDEX = {0, 50, 100, 150, 200, 300, 500};

    private static final double[] PM25 = {0, 12.0, 35.4, 55.4, 150.4, 250.4, 500.4};
    private static final double[] PM10 = {0, 54, 154, 254, 354, 424, 604};
    private static final double[] O3 = {0, 54, 70, 85, 105, 200, 604};
    private static final double[] NO2 = {0, 53, 100, 360, 649, 1249, 2049};
    private static final double[] SO2 = {0, 35, 75, 185, 304, 604, 1004};
    private static final double[] CO = {0, 4400, 9400, 12400, 15400, 30400, 50400};

    private AqiUs() {
    }

    /**
     * The AQI of the concentration, or -1 for an unknown pollutant or a negative value.
     */
    public static int getCaculatorByValue(double value, String type) {
        return interpolate(breakpoints(type), INDEX, value);
    }

    public static AirState getState(String type, double aqi) {
        return AirState.fromAqiValue(aqi);
    }

    static String normalize(String type) {
        if (type == null) return "";
        switch (type.toLowerCase()) {
            case "p2":
            case "pm2.5":
                return "pm25";
            case "p1":
                return "pm10";
            case "n2":
                return "no2";
            case "s2":
                return "so2";
            default:
                return type.toLowerCase();
        }
    }

    private static double[] breakpoints(String type) {
        switch (normalize(type)) {
            case "pm25":
                return PM25;
            case "pm10":
                return PM10;
            case "o3":
                return O3;
            case "no2":
                return NO2;
            case "so2":
                return SO2;
            case "co":
                return CO;
            default:
                return null;
        }
    }

    /**
     * Linear between the two breakpoints around the value; above the last one the top index is
     * kept.
     */
    static int interpolate(double[] concentrations, double[] index, double value) {
        if (concentrations == null || value < 0) return -1;
        for (int i = 1; i < concentrations.length; i++) {
            if (value <= concentrations[i]) {
                double ratio = (value - concentrations[i - 1]) / (concentrations[i] - concentrations[i - 1]);
                return (int) Math.round(index[i - 1] + ratio * (index[i] - index[i - 1]));
            }
        }
        return (int) index[index.length - 1];
    }
}
