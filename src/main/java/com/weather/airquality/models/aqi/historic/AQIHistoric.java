/*
 * Room entity holding, for one location key, a list of AqiModel series built from an AirVisual
 * history. createFromV2 walks each item of the pollution array and appends that item's US and CN
 * AQI to the shared "aqi" model. For each pollutant object present in the item, it also appends US
 * AQI, CN AQI and concentration to that pollutant's model, which is created the first time the
 * pollutant appears. buildFromJson instead reads back the Gson form.
 */
package com.weather.airquality.models.aqi.historic;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.weather.airquality.models.aqi.AQIHistoricConverter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Past AQI and pollutant values of one location, stored under the location key.
 */
@Entity(tableName = "aqi_historic")
@TypeConverters(AQIHistoricConverter.class)
public class AQIHistoric {
    /**
     * AirVisual pollutant keys and the names the app uses for them.
     */
    private static final String[][] POLLUTANTS = {
            {"p2", "pm25"}, {"p1", "pm10"}, {"o3", "o3"}, {"n2", "no2"}, {"s2", "so2"}, {"co", "co"}};

    @PrimaryKey
    @NonNull
    public String id = "";
    public List<AqiModel> historic = new ArrayList<>();

    public AQIHistoric() {
    }

    /**
     * Reads the "pollution" list of an AirVisual history: one AqiModel for the overall index
     * ("aqi") and one for each pollutant found.
     */
    public static AQIHistoric createFromV2(JSONObject history, String id) {
        AQIHistoric result = new AQIHistoric();
        result.id = id;
        JSONArray pollution = history != null ? history.optJSONArray("pollution") : null;
        // A null history, or one without a pollution array, still gives an entity with its id and
        // an empty list.
        if (pollution == null) {
            return result;
        }
        // LinkedHashMap keeps the models in first-seen order, with "aqi" always first, and that
        // order becomes the order of historic.
        Map<String, AqiModel> models = new LinkedHashMap<>();
        AqiModel aqi = new AqiModel("aqi");
        models.put("aqi", aqi);
        for (int i = 0; i < pollution.length(); i++) {
            JSONObject item = pollution.optJSONObject(i);
            if (item == null) continue;
            // optString gives an empty string when ts is absent, so such points are still added,
            // with an empty time.
            String time = item.optString("ts");
            add(aqi.getAqiUs(), time, item, "aqius");
            add(aqi.getAqiCn(), time, item, "aqicn");
            for (String[] pollutant : POLLUTANTS) {
                JSONObject values = item.optJSONObject(pollutant[0]);
                if (values == null) continue;
                AqiModel model = models.get(pollutant[1]);
                if (model == null) {
                    model = new AqiModel(pollutant[1]);
                    models.put(pollutant[1], model);
                }
                add(model.getAqiUs(), time, values, "aqius");
                add(model.getAqiCn(), time, values, "aqicn");
                add(model.getConCs(), time, values, "conc");
            }
        }
        result.historic = new ArrayList<>(models.values());
        return result;
    }

    /**
     * A value is appended only when its key is present, so the three series of one model can
     * differ in length. A present but non-numeric value is stored as 0. For example, an item with
     * aqius 42 and no aqicn adds (time, 42.0) to the US series only.
     */
    private static void add(List<Pair<String, Double>> series, String time, JSONObject values, String key) {
        if (values.has(key)) {
            series.add(new Pair<>(time, values.optDouble(key, 0)));
        }
    }

    /**
     * Reads the JSON form this class is stored in.
     */
    public static AQIHistoric buildFromJson(JSONObject data) {
        return new Gson().fromJson(data.toString(), AQIHistoric.class);
    }

    public List<AqiModel> getHitoric() {
        return historic;
    }
}
