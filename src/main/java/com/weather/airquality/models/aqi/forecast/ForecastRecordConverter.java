/*
 * Room type converters that turn a ForecastRecord list into Gson JSON text and back, so
 * AQIForeCast's list fields fit in single text columns.
 */
package com.weather.airquality.models.aqi.forecast;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores forecast lists as JSON text.
 */
public class ForecastRecordConverter {
    @TypeConverter
    public String fromList(List<ForecastRecord> records) {
        return new Gson().toJson(records);
    }

    @TypeConverter
    public List<ForecastRecord> toList(String data) {
        // A null column reads as an empty list rather than null.
        if (data == null) {
            return new ArrayList<>();
        }
        Type listType = new TypeToken<List<ForecastRecord>>() {
        }.getType();
        return new Gson().fromJson(data, listType);
    }
}
