/*
 * Cached AQI reading for one location key. createFromV2 builds it from a JSON "current" object,
 * and createCity and createLocation add the station's place. mergeWithBzPollutants then fills any
 * missing pollutant values from concentrations. The getReally getters choose the US or CN value on
 * each call from the index set in AirQualityModules. Room stores it in aqi_detail, and a row with
 * the same id replaces the older one.
 */
package com.weather.airquality.models.aqi.detail;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.models.aqi.detail.bz.BzAQIDetail;
import com.weather.airquality.utils.AqiCn;
import com.weather.airquality.utils.AqiUs;
import com.weather.airquality.v2.entity.Location;
import com.weather.airquality.v2.entity.TypeConvertersLocation;

import org.json.JSONObject;

import java.util.Map;
import java.util.Objects;

/**
 * Current air quality at the monitor point nearest a location, stored under the location key:
 * the overall AQI and each pollutant's AQI, in the US and the CN index, with the weather there.
 */
@Entity(tableName = "aqi_detail")
@TypeConverters(TypeConvertersLocation.class)
public class AQIDetail {
    /**
     * The primary key must not be null, so it starts empty; createFromV2 sets it to the key it is
     * given.
     */
    @PrimaryKey
    @NonNull
    public String id = "";
    /**
     * Station name and place, set by createCity; location is set by createLocation.
     */
    public String name;
    public String city;
    public String state;
    public String country;
    public Location location;

    /**
     * The reading's timestamp, kept as the text of the "ts" field.
     */
    public String time;
    /**
     * Overall AQI, US in aqi and CN in aqiCN, kept as strings; null when the JSON has no value.
     */
    public String aqi;
    public String aqiCN;
    public double temp;
    /**
     * createFromV2 sets this equal to temp, because the source gives only one temperature.
     */
    public double mTempMin;
    public double humidity;
    public double pressure;
    public double wind;
    public double mWindDirection;

    /**
     * A US and CN string pair per pollutant. A null value means no reading and lets
     * mergeWithBzPollutants fill that pollutant.
     */
    public String pm25Us;
    public String pm25Cn;
    public String pm10Us;
    public String pm10Cn;
    public String o3Us;
    public String o3Cn;
    public String no2Us;
    public String no2Cn;
    public String so2Us;
    public String so2Cn;
    public String coUs;
    public String coCn;

    /**
     * When the data was fetched, in device millis.
     */
    public long updatedTime;

    public AQIDetail() {
    }

    /**
     * Reads AirVisual's "current" object: weather (ts, tp, pr, hu, ws, wd) and pollution (ts,
     * aqius, aqicn, and p2, p1, o3, n2, s2, co each with aqius and aqicn).
     */
    public static AQIDetail createFromV2(JSONObject current, String id) {
        // Fields whose block is missing keep their defaults: 0 for numbers and null for strings.
        AQIDetail detail = new AQIDetail();
        detail.id = id;
        JSONObject weather = current.optJSONObject("weather");
        if (weather != null) {
            // Missing weather numbers become 0.
            detail.temp = weather.optDouble("tp", 0);
            detail.mTempMin = detail.temp;
            detail.pressure = weather.optDouble("pr", 0);
            detail.humidity = weather.optDouble("hu", 0);
            detail.wind = weather.optDouble("ws", 0);
            detail.mWindDirection = weather.optDouble("wd", 0);
            detail.time = weather.optString("ts", null);
        }
        JSONObject pollution = current.optJSONObject("pollution");
        if (pollution != null) {
            // The pollution timestamp replaces the weather one when present; otherwise the weather
            // one stays.
            detail.time = pollution.optString("ts", detail.time);
            detail.aqi = value(pollution, "aqius");
            detail.aqiCN = value(pollution, "aqicn");
            JSONObject p;
            // Each pollutant block is optional; a missing one leaves its pair null.
            if ((p = pollution.optJSONObject("p2")) != null) {
                detail.pm25Us = value(p, "aqius");
                detail.pm25Cn = value(p, "aqicn");
            }
            if ((p = pollution.optJSONObject("p1")) != null) {
                detail.pm10Us = value(p, "aqius");
                detail.pm10Cn = value(p, "aqicn");
            }
            if ((p = pollution.optJSONObject("o3")) != null) {
                detail.o3Us = value(p, "aqius");
                detail.o3Cn = value(p, "aqicn");
            }
            if ((p = pollution.optJSONObject("n2")) != null) {
                detail.no2Us = value(p, "aqius");
                detail.no2Cn = value(p, "aqicn");
            }
            if ((p = pollution.optJSONObject("s2")) != null) {
                detail.so2Us = value(p, "aqius");
                detail.so2Cn = value(p, "aqicn");
            }
            if ((p = pollution.optJSONObject("co")) != null) {
                detail.coUs = value(p, "aqius");
                detail.coCn = value(p, "aqicn");
            }
        }
        return detail;
    }

    private static String value(JSONObject object, String key) {
        // A missing key or a JSON null gives null rather than the text "null"; a number comes back
        // as its text, e.g. 42 gives "42".
        return object.has(key) && !object.isNull(key) ? object.optString(key) : null;
    }

    /**
     * The station name and its place, from the monitor-point answer.
     */
    public void createCity(JSONObject data) {
        // A missing key gives null.
        name = data.optString("name", null);
        city = data.optString("city", null);
        state = data.optString("state", null);
        country = data.optString("country", null);
    }

    public void createLocation(JSONObject data) {
        JSONObject object = data.optJSONObject("location");
        // Without a "location" object the current location is left unchanged.
        if (object != null) {
            location = Location.build(object);
        }
    }

    /**
     * Fills the pollutants this detail lacks from BreezoMeter's concentrations.
     */
    public void mergeWithBzPollutants(Map<String, BzAQIDetail.Pollutant> pollutants) {
        // A null map leaves the detail as it is.
        if (pollutants == null) return;
        for (Map.Entry<String, BzAQIDetail.Pollutant> entry : pollutants.entrySet()) {
            BzAQIDetail.Pollutant pollutant = entry.getValue();
            // Entries without a concentration are skipped.
            if (pollutant == null || pollutant.concentration == null) continue;
            String code = entry.getKey();
            double concentration = pollutant.concentration.value;
            // A negative US result means no value for this code, so the whole pollutant is
            // skipped.
            int us = AqiUs.getCaculatorByValue(concentration, code);
            if (us < 0) continue;
            String usValue = String.valueOf(us);
            String cnValue = String.valueOf(AqiCn.getCaculatorByValue(concentration, code));
            // Only these six codes are used. A pair is written only when its US value is empty,
            // and the CN value is then written with it. For example, pm25Us null with a US result
            // of 57 gives pm25Us "57".
            switch (code) {
                case "pm25":
                    if (TextUtils.isEmpty(pm25Us)) { pm25Us = usValue; pm25Cn = cnValue; }
                    break;
                case "pm10":
                    if (TextUtils.isEmpty(pm10Us)) { pm10Us = usValue; pm10Cn = cnValue; }
                    break;
                case "o3":
                    if (TextUtils.isEmpty(o3Us)) { o3Us = usValue; o3Cn = cnValue; }
                    break;
                case "no2":
                    if (TextUtils.isEmpty(no2Us)) { no2Us = usValue; no2Cn = cnValue; }
                    break;
                case "so2":
                    if (TextUtils.isEmpty(so2Us)) { so2Us = usValue; so2Cn = cnValue; }
                    break;
                case "co":
                    if (TextUtils.isEmpty(coUs)) { coUs = usValue; coCn = cnValue; }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The setting is read on every call, so changing the index changes what every getter returns
     * at once.
     */
    private static boolean useUs() {
        return AirQualityModules.getInstance().getAqiIndex() == 0;
    }

    /**
     * The overall AQI in the index the user chose (US or CN).
     */
    public String getReallyAqi() {
        return useUs() ? aqi : aqiCN;
    }

    public double getReallyAqiDoubleValue() {
        String value = getReallyAqi();
        // Null, empty or unparsable values count as 0.
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getReallyAqiIntValue() {
        // Rounds half up, e.g. "57.5" gives 58.
        return (int) Math.round(getReallyAqiDoubleValue());
    }

    public String getReallyAqiPm25() {
        return useUs() ? pm25Us : pm25Cn;
    }

    public String getReallyAqiPm10() {
        return useUs() ? pm10Us : pm10Cn;
    }

    public String getReallyAqiO3() {
        return useUs() ? o3Us : o3Cn;
    }

    public String getReallyAqiNo2() {
        return useUs() ? no2Us : no2Cn;
    }

    public String getReallySo2() {
        return useUs() ? so2Us : so2Cn;
    }

    public String getReallyAqiCo() {
        return useUs() ? coUs : coCn;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public void setAqiCN(String aqiCN) {
        this.aqiCN = aqiCN;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public void setmTempMin(double tempMin) {
        this.mTempMin = tempMin;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setWind(double wind) {
        this.wind = wind;
    }

    public void setmWindDirection(double windDirection) {
        this.mWindDirection = windDirection;
    }

    /**
     * Same reading: same location key, fetch time, time and AQI values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AQIDetail)) return false;
        AQIDetail that = (AQIDetail) o;
        // Only the US pollutant values are compared. All fields used by hashCode are among those
        // compared here, so equal objects get equal hashes.
        return updatedTime == that.updatedTime
                && id.equals(that.id)
                && Objects.equals(time, that.time)
                && Objects.equals(aqi, that.aqi)
                && Objects.equals(aqiCN, that.aqiCN)
                && Objects.equals(pm25Us, that.pm25Us)
                && Objects.equals(pm10Us, that.pm10Us)
                && Objects.equals(o3Us, that.o3Us)
                && Objects.equals(no2Us, that.no2Us)
                && Objects.equals(so2Us, that.so2Us)
                && Objects.equals(coUs, that.coUs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, updatedTime, time, aqi, aqiCN);
    }
}
