/*
 * Lets Room store a list of AqiModel in one column by turning it into a Gson JSON string and
 * parsing it back.
 */
package com.weather.airquality.models.aqi;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.weather.airquality.models.aqi.historic.AqiModel;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class AQIHistoricConverter {
    @TypeConverter
    public String someObjectListToString(List<AqiModel> someObjects) {
        return new Gson().toJson(someObjects);
    }


    @TypeConverter
    public List<AqiModel> stringToSomeObjectList(String data) {
        // A null column reads back as an empty, unmodifiable list rather than null.
        if (data == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<AqiModel>>() {
        }.getType();
        return (List<AqiModel>) new Gson().fromJson(data, listType);
    }
}
