/*
 * Gathers current, forecast, historic and optional extra-source air quality data for one location.
 * It is built from a combined JSON response by createFromV2, or filled through the setters and
 * bind methods. getAqiHistoricChartPointByType turns one pollutant's historic series into at most
 * 15 chart points three hours apart, padding short series with made-up earlier points. The result
 * is cached per pollutant in mHistoryListMap, and the "aqi" entry is rebuilt when the module-wide
 * AQI index changes, since that index picks between two AQI series.
 */
package com.weather.airquality.models.aqi;

import android.content.Context;
import android.text.TextUtils;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.detail.healthtips.HealthRecommendationsHelper;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.detail.bz.BzAQIDetail;
import com.weather.airquality.models.aqi.detail.bz.HealthRecommendations;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.historic.AQIHistoric;
import com.weather.airquality.models.aqi.historic.AqiModel;
import com.weather.airquality.utils.TimeUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class AqiAllData {
    /**
     * Three hours in milliseconds, 10,800,000; kept chart points must be exactly this far apart.
     */
    private final int HOUR_DISTANCE = 3600000 * 3;

    private AQIDetail aqiDetail;
    private BzAQIDetail bzAQIDetail;
    private AQIForeCast aqiForeCast;
    private AQIHistoric aqiHistoric;
    public int offset;
    /**
     * Stays -1 until setAddressId is called; that setter returns this for chaining.
     */
    public long addressId = -1L;
    private String id = "AqiAllData";
    private final HashMap<String, ArrayList<Pair<Long, Float>>> mHistoryListMap;
    /**
     * AQI index in effect when the "aqi" chart entry was last built; -1 before the first build.
     */
    private int mAqiChartIndex = -1;
    boolean fromCache = false;

    public AqiAllData(String id) {
        mHistoryListMap = new HashMap<>();
        this.id = id;
    }


    public static AqiAllData createFromV2(JSONObject object, String id) {
        AqiAllData aqiAllData = new AqiAllData(id);
        try {
            // requireNonNull throws when "current" is missing; the catch then returns an object
            // whose parts are all null, since the setters run only after every part is built.
            AQIDetail aqiDetail = AQIDetail.createFromV2(Objects.requireNonNull(object.optJSONObject("current")), id);
            aqiDetail.createCity(object);
            aqiDetail.createLocation(object);
            aqiDetail.updatedTime = System.currentTimeMillis();
            AQIForeCast aqiForeCast = AQIForeCast.createFromV2(object.optJSONArray("forecasts"), object.optJSONArray("forecasts_daily"), id);
            AQIHistoric aqiHistoric = AQIHistoric.createFromV2(object.optJSONObject("history"), id);
            aqiAllData.setAqiDetail(aqiDetail);
            aqiAllData.setAqiForeCast(aqiForeCast);
            aqiAllData.setAqiHistoric(aqiHistoric);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aqiAllData;
    }

    private float getFakeValue(Float value) {
        // Lowers a value by 2 and clamps at 0, e.g. 7 gives 5 and 1.5 gives 0.
        float aqi = value - 2;
        return aqi >= 0 ? aqi : 0f;
    }

    public void bindForeCast(JSONObject data) {
        aqiForeCast = AQIForeCast.buildFromJson(data);
    }

    public void bindHistory(JSONObject data) {
        aqiHistoric = AQIHistoric.buildFromJson(data);
    }

    public ArrayList<Pair<Long, Float>> getAqiHistoricChartPointByType(String polID) {
        ArrayList<Pair<Long, Float>> list = mHistoryListMap.get(polID);
        // The "aqi" entry depends on which index was active when it was built, so a changed index
        // discards it; other pollutants stay cached.
        if (list != null && TextUtils.equals(polID, "aqi")
                && mAqiChartIndex != AirQualityModules.getInstance().getAqiIndex()) {
            mHistoryListMap.remove(polID);
            list = null;
        }
        if (list != null) return list;
        list = new ArrayList<>();
        AqiModel aqiModel = null;
        //found data by pollutant
        for (AqiModel model : getAqiHistoric().getHitoric()) {
            if (model.getPolID().equals(polID)) {
                aqiModel = model;
                break;
            }
        }
        if (aqiModel == null) {
            return list;
        }

        List<Pair<String, Double>> valueSourceList = new ArrayList<>();
        if (TextUtils.equals(aqiModel.getPolID(), "aqi")) {
            mAqiChartIndex = AirQualityModules.getInstance().getAqiIndex();
            if (mAqiChartIndex == 0) {
                valueSourceList.addAll(aqiModel.getAqiUs());
            } else {
                valueSourceList.addAll(aqiModel.getAqiCn());
            }
        } else {
            valueSourceList.addAll(aqiModel.getConCs());
        }
        ArrayList<Pair<Long, Float>> dataTemps = new ArrayList<>();
        long timestampPre = 0;
        int listSize = valueSourceList.size();
        for (int i = listSize - 1; i >= 0; i--) {
            if (list.size() >= 15) {
                break;
            }
            Pair<String, Double> point = valueSourceList.get(i);
            Date date = TimeUtils.getLocalDate(point.first);
            long timestamp = date != null ? date.getTime() : 0L;
            float value = Float.parseFloat(point.second.toString());
            // Negatives become 0 and values of 1 or more are rounded, e.g. 12.6 becomes 13, while
            // values in [0, 1) such as 0.4 stay as they are.
            if (value < 0) {
                value = 0f;
            } else if (value >= 1) {
                value = Math.round(value);
            }
            // The first point is always kept; after that, a point is kept only if its timestamp is
            // exactly HOUR_DISTANCE past the last kept one, and every other point goes to
            // dataTemps for padding.
            if (timestampPre == 0 || timestamp - timestampPre == HOUR_DISTANCE) {
                timestampPre = timestamp;
                list.add(new Pair<>(timestamp, value));
            } else {
                dataTemps.add(new Pair<>(timestamp, value));
            }
        }
        int size = list.size();
        // True when one point was kept and at most one was skipped; padding then repeats a single
        // lowered value.
        boolean isLimitNull = size == 1 && dataTemps.size() <= 1;
        // An empty source series gives an empty list that is not cached.
        if (list.isEmpty()) {
            return list;
        }
        Pair<Long, Float> fakePre = list.get(0);
        long fakeTime = fakePre.first;
        // Pads to 10 points, or to 15 when the source had more than 10 entries, e.g. 20 entries
        // with 4 kept call for 11 more points, each stepping back HOUR_DISTANCE from the first
        // kept point.
        if (size < 10) {
            float fakeValue = fakePre.second;
            int addCount = (listSize > 10 ? 15 : 10) - size;
            for (int i = 0; i < addCount; i++) {
                //Fake value is lower value before
                if (isLimitNull) {
                    // With a first kept value of 7, every padded point gets 5, each three hours
                    // earlier than the one before.
                    fakeTime -= HOUR_DISTANCE;
                    list.add(new Pair<>(fakeTime, getFakeValue(fakePre.second)));
                } else {
                    //out of size
                    if (list.size() >= 15) {
                        break;
                    }
                    //Skipped points give the values first, then a lowered value is used
                    if (i < dataTemps.size()) {
                        fakeValue = dataTemps.get(i).second;
                    }
                    fakeTime -= HOUR_DISTANCE;
                    float value = i < dataTemps.size() ? fakeValue : getFakeValue(fakeValue);
                    list.add(new Pair<>(fakeTime, value));
                }
            }
        }
        Collections.sort(list, (o1, o2) -> o1.first < o2.first ? -1 : 0);
        //Save to cache
        mHistoryListMap.put(polID, list);
        // The cached list itself is returned, so changes by the caller alter the cache.
        return list;
    }

    public HealthRecommendations getHealthRecommendations(Context context) {
        // Requires aqiDetail to be set; the advice is chosen from its integer AQI value.
        return HealthRecommendationsHelper.getHealthRecommendations(context, aqiDetail.getReallyAqiIntValue());
    }

    public void setAqiBzDetail(BzAQIDetail data) {
        bzAQIDetail = data;
        // Pollutants from the extra source are merged into aqiDetail, which must already be set
        // when data carries a payload.
        if (data != null && data.getData() != null) {
            aqiDetail.mergeWithBzPollutants(data.getData().getPollutants());
        }
    }

    public AQIDetail getAqiDetail() {
        return aqiDetail;
    }

    public AQIForeCast getAqiForeCast() {
        return aqiForeCast;
    }

    public AQIHistoric getAqiHistoric() {
        return aqiHistoric;
    }

    public BzAQIDetail getBzAQIDetail() {
        return bzAQIDetail;
    }

    public HashMap<String, ArrayList<Pair<Long, Float>>> getHistoryListMap() {
        return mHistoryListMap;
    }

    public String getId() {
        return id;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public AqiAllData setAddressId(long addressId) {
        this.addressId = addressId;
        return this;
    }

    public void setAqiDetail(AQIDetail aqiDetail) {
        this.aqiDetail = aqiDetail;
    }

    public void setAqiForeCast(AQIForeCast aqiForeCast) {
        this.aqiForeCast = aqiForeCast;
    }

    public void setAqiHistoric(AQIHistoric aqiHistoric) {
        this.aqiHistoric = aqiHistoric;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns this so it can be chained with setAddressId.
     */
    public AqiAllData setIsFromCache(boolean fromCache) {
        this.fromCache = fromCache;
        return this;
    }
}
