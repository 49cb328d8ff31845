/*
 * Room insert for geo places, replacing any stored row that has the same primary key.
 */
package com.weather.airquality.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.weather.airquality.models.address_info.GeoPlace;

@Dao
public interface GeoPlaceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GeoPlace place);
}
