/*
 * Room access to cached AQI detail rows by string id: insert overwrites a row with the same id,
 * and loadById returns null when none matches.
 */
package com.weather.airquality.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.weather.airquality.models.aqi.detail.AQIDetail;

@Dao
public interface AQIDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AQIDetail detail);

    @Query("SELECT * FROM aqi_detail WHERE id = :id")
    AQIDetail loadById(String id);
}
