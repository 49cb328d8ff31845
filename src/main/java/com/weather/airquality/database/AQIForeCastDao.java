/*
 * Room access to cached AQI forecast rows by string id: insert overwrites a row with the same id,
 * and loadById returns null when none matches.
 */
package com.weather.airquality.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.weather.airquality.models.aqi.forecast.AQIForeCast;

@Dao
public interface AQIForeCastDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AQIForeCast foreCast);

    @Query("SELECT * FROM aqi_forecast WHERE id = :id")
    AQIForeCast loadById(String id);
}
