package com.weather.airquality.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.historic.AQIHistoric;

/**
 * The air-quality cache: the last AQI detail, forecast and history of each location, and the
 * point each was asked for.
 */
@Database(entities = {GeoPlace.class, AQIDetail.class, AQIForeCast.class, AQIHistoric.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "air_quality.db";

    private static volatile AppDatabase instance;

    public abstract GeoPlaceDao geoPlaceDao();

    public abstract AQIDetailDao aqiDetailDao();

    public abstract AQIForeCastDao aqiForeCastDao();

    public abstract AQIHistoricDao aqiHistoricDao();

    /**
     * Cache reads are small and callers make them on the main thread, so that is allowed.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
