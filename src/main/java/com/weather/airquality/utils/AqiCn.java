package com.weather.airquality.utils;

/**
 * China IAQI (HJ 633-2012) from a pollutant concentration given as for {@link AqiUs}: PM in
 * µg/m³, gases in ppb, converted here to µg/m³ (CO to mg/m³) at 25 °C.
 */
public final class AqiCn {
    private static final double[] INDEX = {0, 50, 100, 150, 200, 300, 400, 500};

    private static final double[] PM25 = {0, 35, 75, 115, 150, 250, 350, 500};
    private static final double[] PM10 = {0, 50, 150, 250, 350, 420, 500, 600};
    private static final double[] O3 = {0, 160, 200, 300, 400, 800, 1000, 1200};
    private static final double[] NO2 = {0, 100, 200, 700, 1200, 2340, 3090, 3840};
    private static final double[] SO2 = {0, 150, 500, 650, 800, 1600, 2100, 2620};
    private static final double[] CO = {0, 5, 10, 35, 60, 90, 120, 150};

    private AqiCn() {
    }

    /**
     * The IAQI of the concentration, or -1 for an unknown pollutant or a negative value.
     */
    public static int getCaculatorByValue(double value, String type) {
        switch (AqiUs.normalize(type)) {
            case "pm25":
                return AqiUs.interpolate(PM25, INDEX, value);
            case "pm10":
                return AqiUs.interpolate(PM10, INDEX, value);
            case "o3":
                return AqiUs.interpolate(O3, INDEX, value * 1.963);
            case "no2":
                return AqiUs.interpolate(NO2, INDEX, value * 1.882);
            case "so2":
                return AqiUs.interpolate(SO2, INDEX, value * 2.62);
            case "co":
                return AqiUs.interpolate(CO, INDEX, value * 1.145 / 1000);
            default:
                return -1;
        }
    }

    public static AirState getState(String type, double aqi) {
        return AirState.fromAqiValue(aqi);
    }
}
