package com.studio.weather.datasource;

import android.content.Context;

import app.database.WeatherDataRepository;

import core.AppContainer;

/**
 * The older services' handle on the weather database: open it, use its repository, close it.
 */
public class DataRepository {

    private static final DataRepository INSTANCE = new DataRepository();

    public static DataRepository getInstance() {
        return INSTANCE;
    }

    public void open(Context context) {
        AppContainer.getInstance().register(context);
    }

    public void close(Context context) {
        AppContainer.getInstance().unregister(context);
    }

    public WeatherDataRepository getDbHelper() {
        return AppContainer.getInstance().getRepository();
    }
}
