/*
 * Holds one snapshot of current conditions: summary and icon text, precipitation, temperatures,
 * dew point, humidity, pressure, wind, cloud cover, UV index, visibility and ozone. CurrentlyDao
 * stores each object as one row, with id as the key. Numeric fields are primitives, so they never
 * hold null and map to NOT NULL columns, while the text fields may be null.
 */
package com.studio.weather.data.models.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** The forecast's "currently" block; time is in epoch seconds. */
@Entity
public class Currently {

    /**
     * Null until the object is inserted; the database then assigns the id and CurrentlyDao writes
     * it back.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A primitive long, so an unset time reads as 0.
     */
    private long time;
    private String summary;
    private String icon;
    private double precipIntensity;
    private double precipProbability;
    /**
     * Nullable like summary and icon; a null value is stored as SQL NULL.
     */
    private String precipType;
    private double temperature;
    private double apparentTemperature;
    private double dewPoint;
    private double humidity;
    private double pressure;
    private double windSpeed;
    private double windBearing;
    /**
     * Kept as text rather than a number, and stored in a TEXT column.
     */
    private String cloudCover;
    /**
     * A float, unlike the other measurements. It is stored in a REAL column through a widening
     * bind and read back with getFloat.
     */
    private float uvIndex;
    private double visibility;
    private double ozone;

    /**
     * The argument order matches the column order CurrentlyDao reads, which lets it build an
     * object from one cursor row.
     */
    public Currently(Long id, long time, String summary, String icon, double precipIntensity, double precipProbability, String precipType, double temperature, double apparentTemperature, double dewPoint, double humidity, double pressure, double windSpeed, double windBearing, String cloudCover, float uvIndex, double visibility, double ozone) {
        this.id = id;
        this.time = time;
        this.summary = summary;
        this.icon = icon;
        this.precipIntensity = precipIntensity;
        this.precipProbability = precipProbability;
        this.precipType = precipType;
        this.temperature = temperature;
        this.apparentTemperature = apparentTemperature;
        this.dewPoint = dewPoint;
        this.humidity = humidity;
        this.pressure = pressure;
        this.windSpeed = windSpeed;
        this.windBearing = windBearing;
        this.cloudCover = cloudCover;
        this.uvIndex = uvIndex;
        this.visibility = visibility;
        this.ozone = ozone;
    }

    /**
     * Creates an empty object in which every numeric field starts at 0 and every text field at
     * null.
     */
    public Currently() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getPrecipIntensity() {
        return this.precipIntensity;
    }

    public void setPrecipIntensity(double precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    public double getPrecipProbability() {
        return this.precipProbability;
    }

    public void setPrecipProbability(double precipProbability) {
        this.precipProbability = precipProbability;
    }

    public String getPrecipType() {
        return this.precipType;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public double getTemperature() {
        return this.temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getApparentTemperature() {
        return this.apparentTemperature;
    }

    public void setApparentTemperature(double apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public double getDewPoint() {
        return this.dewPoint;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public double getHumidity() {
        return this.humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getPressure() {
        return this.pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getWindSpeed() {
        return this.windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getWindBearing() {
        return this.windBearing;
    }

    public void setWindBearing(double windBearing) {
        this.windBearing = windBearing;
    }

    public String getCloudCover() {
        return this.cloudCover;
    }

    public void setCloudCover(String cloudCover) {
        this.cloudCover = cloudCover;
    }

    public float getUvIndex() {
        return this.uvIndex;
    }

    public void setUvIndex(float uvIndex) {
        this.uvIndex = uvIndex;
    }

    public double getVisibility() {
        return this.visibility;
    }

    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }

    public double getOzone() {
        return this.ozone;
    }

    public void setOzone(double ozone) {
        this.ozone = ozone;
    }
}
