/*
 * Lets Room store a station list as JSON text through Gson, read back as an ArrayList of Station.
 * A null list is written as an empty string, and an empty column reads back as a new empty list,
 * so readers of such a row get a list rather than null.
 */
package com.weather.airquality.v2.entity;

import androidx.room.TypeConverter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class TypeConvertersStation {

    @TypeConverter
    public String someObjectListToString(List<Station> someObjects) {
        if (someObjects == null) {
            return "";
        }
        return new Gson().toJson(someObjects);
    }

    @TypeConverter
    public List<Station> stringToSomeObjectList(String data) {
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }

        Type listType = new TypeToken<ArrayList<Station>>() {
        }.getType();

        return new Gson().fromJson(data, listType);

    }
}
