package com.weather.airquality.models.aqi.forecast;

import android.text.TextUtils;

import com.weather.airquality.AirQualityModules;

import org.json.JSONObject;

/**
 * One hourly or daily forecast of the monitor-point API: AQI (US and CN) and weather at a time
 * ("yyyy-MM-dd'T'HH:mm:ss.000Z").
 */
public class ForecastRecord {
    private String time;
    private String aqius;
    private String aqicn;
    private double temp;
    private double tempMin;
    private double pressure;
    private double humidity;
    private double wind;
    private double windDirection;

    public ForecastRecord() {
    }

    /**
     * Reads an AirVisual forecast item: ts, aqius, aqicn, tp, tp_min, pr, hu, ws, wd.
     */
    public static ForecastRecord createFromV2(JSONObject item) {
        ForecastRecord record = new ForecastRecord();
        record.time = item.optString("ts", null);
        record.aqius = item.has("aqius") ? item.optString("aqius") : "";
        record.aqicn = item.has("aqicn") ? item.optString("aqicn") : "";
        record.temp = item.optDouble("tp", 0);
        record.tempMin = item.optDouble("tp_min", record.temp);
        record.pressure = item.optDouble("pr", 0);
        record.humidity = item.optDouble("hu", 0);
        record.wind = item.optDouble("ws", 0);
        record.windDirection = item.optDouble("wd", 0);
        return record;
    }

    public boolean isNotHaveAqiValue() {
        return parse(aqius) < 0;
    }

    /**
     * The AQI of the index in use (0 is US, otherwise CN); 0 when the record has none.
     */
    public int getHighAqi() {
        double value = parse(AirQualityModules.getInstance().getAqiIndex() == 0 ? aqius : aqicn);
        if (value < 0) value = parse(aqius);
        return value < 0 ? 0 : (int) Math.round(value);
    }

    private static double parse(String value) {
        if (TextUtils.isEmpty(value)) return -1;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getTime() {
        return time;
    }

    public String getAqius() {
        return aqius;
    }

    public void setAqius(String aqius) {
        this.aqius = aqius;
    }

    public String getAqicn() {
        return aqicn;
    }

    public double getTemp() {
        return temp;
    }

    public double getTempMin() {
        return tempMin;
    }

    public double getPressure() {
        return pressure;
    }

    public double getHumidity() {
        return humidity;
    }

    public double getWind() {
        return wind;
    }

    public double getWindDirection() {
        return windDirection;
    }
}
