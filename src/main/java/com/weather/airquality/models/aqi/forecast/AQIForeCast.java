/*
 * Room entity holding two forecast lists for one location key, hourly and daily;
 * ForecastRecordConverter stores each list as JSON text. createFromV2 builds the entity from two
 * raw JSON arrays by turning each object item into a ForecastRecord. buildFromJson instead reads
 * back the Gson form of the whole object.
 */
package com.weather.airquality.models.aqi.forecast;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hourly and daily AQI forecasts of one location, stored under the location key.
 */
@Entity(tableName = "aqi_forecast")
@TypeConverters(ForecastRecordConverter.class)
public class AQIForeCast {
    /**
     * The location key is the primary key, so there is one row per location. It defaults to an
     * empty string so the non-null column never starts as null.
     */
    @PrimaryKey
    @NonNull
    public String id = "";
    public List<ForecastRecord> forecastRecord = new ArrayList<>();
    public List<ForecastRecord> forecastDailyRecords = new ArrayList<>();

    public AQIForeCast() {
    }

    public static AQIForeCast createFromV2(JSONArray hourly, JSONArray daily, String id) {
        AQIForeCast foreCast = new AQIForeCast();
        foreCast.id = id;
        // The hourly array goes to forecastRecord and the daily array to forecastDailyRecords.
        foreCast.forecastRecord = readRecords(hourly);
        foreCast.forecastDailyRecords = readRecords(daily);
        return foreCast;
    }

    /**
     * Reads the JSON form this class is stored in.
     */
    public static AQIForeCast buildFromJson(JSONObject data) {
        return new Gson().fromJson(data.toString(), AQIForeCast.class);
    }

    private static List<ForecastRecord> readRecords(JSONArray array) {
        List<ForecastRecord> records = new ArrayList<>();
        // A null array gives an empty list rather than null. Items that are not JSON objects are
        // skipped, so an array of three items, one of them a string, yields two records.
        if (array == null) return records;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                records.add(ForecastRecord.createFromV2(item));
            }
        }
        return records;
    }

    public List<ForecastRecord> getForecastRecord() {
        return forecastRecord;
    }

    public void setForecastRecord(List<ForecastRecord> forecastRecord) {
        this.forecastRecord = forecastRecord;
    }

    public List<ForecastRecord> getForecastDailyRecords() {
        return forecastDailyRecords;
    }
}
