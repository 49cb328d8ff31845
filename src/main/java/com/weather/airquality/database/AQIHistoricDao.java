/*
 * Room access to cached AQI history rows by string id: insert overwrites a row with the same id,
 * and loadById returns null when none matches.
 */
package com.weather.airquality.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.weather.airquality.models.aqi.historic.AQIHistoric;

@Dao
public interface AQIHistoricDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AQIHistoric historic);

    @Query("SELECT * FROM aqi_historic WHERE id = :id")
    AQIHistoric loadById(String id);
}
