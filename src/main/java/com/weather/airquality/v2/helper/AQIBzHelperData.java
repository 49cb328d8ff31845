/*
 * Fetches a detailed air-quality reading for a latitude and longitude through the DataManager and
 * turns the raw response body into a BzAQIDetail. The request is subscribed on the io scheduler;
 * the caller chooses the observing thread. A missing DataManager is taken from AirQualityModules
 * when the first request is made.
 */
package com.weather.airquality.v2.helper;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.models.aqi.detail.bz.BzAQIDetail;
import com.weather.airquality.network.DataManager;
import com.weather.airquality.network.callback.GetDataListener;
import com.weather.airquality.network.helper.BaseHelperData;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;

public class AQIBzHelperData extends BaseHelperData<BzAQIDetail> {
    public AQIBzHelperData(
            Context context,
            CompositeDisposable disposable,
            GetDataListener<BzAQIDetail> listener,
            DataManager dataManager) {
        super(context, disposable, listener, dataManager);
    }

    /**
     * An empty body is raised as a NullPointerException with the message no data, so it reaches
     * the subscriber's error path instead of a null item, which RxJava's map does not allow.
     */
    private static BzAQIDetail parseBzDetail(ResponseBody body) throws IOException {
        String jsonStr = body.string();
        if (TextUtils.isEmpty(jsonStr)) {
            throw new NullPointerException("no data");
        }
        return new Gson().fromJson(jsonStr, BzAQIDetail.class);
    }

    public Observable<BzAQIDetail> getAQIByLatLngBz(double lat, double lng, String locale) {
        if (dataManager == null) {
            dataManager = AirQualityModules.getInstance().getDataManager();
        }
        return dataManager.getAQIByLatLngBz(lat, lng, locale)
                .map(AQIBzHelperData::parseBzDetail)
                .subscribeOn(Schedulers.io());
    }
}
