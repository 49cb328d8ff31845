package com.weather.airquality.network.helper;

import android.content.Context;

import com.weather.airquality.network.DataManager;
import com.weather.airquality.network.callback.GetDataListener;

import core.disposables.a_2;

public abstract class BaseHelperData<T> {

    protected final Context context;

    protected final a_2 loader;

    protected final GetDataListener<T> listener;

    protected DataManager dataManager;

    public BaseHelperData(Context context, a_2 loader, GetDataListener<T> listener, DataManager dataManager) {
        this.context = context;
        this.loader = loader;
        this.listener = listener;
        this.dataManager = dataManager;
    }
}
