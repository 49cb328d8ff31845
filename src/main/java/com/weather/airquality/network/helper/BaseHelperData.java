/*
 * Abstract base holding what a data-loading helper for result type T needs: an Android context, a
 * CompositeDisposable that collects subscriptions, a listener for results and a DataManager, all
 * set in the constructor.
 */
package com.weather.airquality.network.helper;

import android.content.Context;

import com.weather.airquality.network.DataManager;
import com.weather.airquality.network.callback.GetDataListener;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseHelperData<T> {

    protected final Context context;

    protected final CompositeDisposable loader;

    protected final GetDataListener<T> listener;

    /**
     * This is the only field that is not final, so it can be reassigned after construction.
     */
    protected DataManager dataManager;

    public BaseHelperData(Context context, CompositeDisposable loader, GetDataListener<T> listener, DataManager dataManager) {
        this.context = context;
        this.loader = loader;
        this.listener = listener;
        this.dataManager = dataManager;
    }
}
