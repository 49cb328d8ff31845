/*
 * Lets Room store a list of doubles as one JSON text column through Gson. A null list is written
 * as an empty string, and an empty or null column reads back as null, so null survives the round
 * trip.
 */
package com.weather.airquality.v2.entity;

import androidx.room.TypeConverter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class TypeConvertersDouble {

    @TypeConverter
    public String someObjectListToString(ArrayList<Double> someObjects) {
        if (someObjects == null) {
            return "";
        }
        return new Gson().toJson(someObjects);
    }

    @TypeConverter
    public ArrayList<Double> stringToSomeObjectList(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        Type listType = new TypeToken<ArrayList<Double>>() {
        }.getType();

        return new Gson().fromJson(data, listType);

    }
}
