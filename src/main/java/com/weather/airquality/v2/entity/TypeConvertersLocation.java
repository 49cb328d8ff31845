/*
 * Lets Room store a Location as JSON text through Gson. Gson writes a null Location as the text
 * null, which reads back as null; an empty or null column also reads back as null.
 */
package com.weather.airquality.v2.entity;

import androidx.room.TypeConverter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class TypeConvertersLocation {

    @TypeConverter
    public String someObjectListToString(Location someObjects) {

        return new Gson().toJson(someObjects);
    }

    @TypeConverter
    public Location stringToSomeObjectList(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        Type listType = new TypeToken<Location>() {
        }.getType();

        return new Gson().fromJson(data, listType);

    }
}
