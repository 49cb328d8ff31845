package com.weather.airquality.v2.helper;

import android.content.Context;
import android.text.TextUtils;

import cg.e0_2;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.models.aqi.detail.bz.BzAQIDetail;
import com.weather.airquality.network.DataManager;
import com.weather.airquality.network.callback.GetDataListener;
import com.weather.airquality.network.helper.BaseHelperData;

import ha.e_2;

import java.io.IOException;

import pd.m_2;

import core.disposables.a_2;

public class AQIBzHelperData extends BaseHelperData<BzAQIDetail> {
    public AQIBzHelperData(
            Context context,
            a_2 disposable,
            GetDataListener<BzAQIDetail> listener,
            DataManager dataManager) {
        super(context, disposable, listener, dataManager);
    }

    /**
     * An empty body becomes a NullPointerException with "no data". It then reaches subscribers as
     * an error instead of an empty result.
     */
    private static BzAQIDetail parseBzDetail(e0_2 body) throws IOException {
        String jsonStr = body.m();
        if (TextUtils.isEmpty(jsonStr)) {
            throw new NullPointerException("no data");
        }
        return new e_2().l(jsonStr, BzAQIDetail.class);
    }

    /**
     * dataManager is filled from AirQualityModules when it is still null.
     */
    public m_2<BzAQIDetail> getAQIByLatLngBz(double lat, double lng, String locale) {
        if (dataManager == null) {
            dataManager = AirQualityModules.getInstance().getDataManager();
        }
        return dataManager.getAQIByLatLngBz(lat, lng, locale)
                .s(AQIBzHelperData::parseBzDetail)
                .E(ne.a_2.b());
    }
}
