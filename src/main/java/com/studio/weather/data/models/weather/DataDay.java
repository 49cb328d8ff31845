/*
 * Holds one daily forecast entry as a greenDAO entity; Daily loads its list of these through the
 * dailyId join and keeps them ordered by time. The class has only fields, constructors and
 * accessors, with no session, so it cannot load or save itself. Several readings use a different
 * Java type than in DataHour; for example, precipIntensity and ozone are text here but double
 * there. Daily.getFirstDataDaySafety returns an instance made by the no-argument constructor when
 * no day exists, so callers may receive one whose fields are all defaults.
 */
package com.studio.weather.data.models.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** One entry of daily.data, linked to its Daily by dailyId; times are in epoch seconds. */
@Entity
public class DataDay {

    /**
     * A null id marks an entry not yet inserted; with autoincrement the database assigns the next
     * key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Matched by Daily's to-many relation, so a day appears in a Daily's data only when this
     * equals that Daily's id; because it is primitive it defaults to 0, never null.
     */
    private long dailyId;
    /**
     * sunsetTime and sunriseTime are whole numbers, while temperatureMinTime and
     * temperatureMaxTime are doubles and the two apparent-temperature times are strings, so
     * callers must convert each field on its own terms.
     */
    private long sunsetTime;
    private String icon;
    private String summary;
    private double temperatureMinTime;
    private double precipIntensityMaxTime;
    private double visibility;
    /**
     * precipIntensity, precipIntensityMax, ozone, cloudCover and precipProbability are held as
     * text here, although DataHour keeps precipIntensity, precipProbability and ozone as double,
     * so numeric use of these needs parsing.
     */
    private String precipIntensity;
    private String precipIntensityMax;
    private String ozone;
    /**
     * Daily sorts its queried data list on this field ascending, so the earliest entry is the one
     * getFirstDataDaySafety returns when the list comes from that query.
     */
    private long time;
    private String apparentTemperatureMaxTime;
    private double temperatureMaxTime;
    private double pressure;
    private String cloudCover;
    private String apparentTemperatureMinTime;
    private double temperatureMin;
    private String precipType;
    private double dewPoint;
    private long sunriseTime;
    private double windSpeed;
    private double humidity;
    private double moonPhase;
    private double apparentTemperatureMax;
    private double windBearing;
    private String precipProbability;
    private String apparentTemperatureMin;
    private double temperatureMax;
    /**
     * Float, unlike the other decimal readings, which are double.
     */
    private float uvIndex;

    /**
     * Arguments are positional and follow the field order; with so many doubles and Strings in a
     * row, swapping two compiles without error and silently stores values in the wrong fields.
     */
    public DataDay(Long id, long dailyId, long sunsetTime, String icon, String summary, double temperatureMinTime, double precipIntensityMaxTime, double visibility, String precipIntensity, String precipIntensityMax, String ozone, long time, String apparentTemperatureMaxTime, double temperatureMaxTime, double pressure, String cloudCover, String apparentTemperatureMinTime, double temperatureMin, String precipType, double dewPoint, long sunriseTime, double windSpeed, double humidity, double moonPhase, double apparentTemperatureMax, double windBearing, String precipProbability, String apparentTemperatureMin, double temperatureMax, float uvIndex) {
        this.id = id;
        this.dailyId = dailyId;
        this.sunsetTime = sunsetTime;
        this.icon = icon;
        this.summary = summary;
        this.temperatureMinTime = temperatureMinTime;
        this.precipIntensityMaxTime = precipIntensityMaxTime;
        this.visibility = visibility;
        this.precipIntensity = precipIntensity;
        this.precipIntensityMax = precipIntensityMax;
        this.ozone = ozone;
        this.time = time;
        this.apparentTemperatureMaxTime = apparentTemperatureMaxTime;
        this.temperatureMaxTime = temperatureMaxTime;
        this.pressure = pressure;
        this.cloudCover = cloudCover;
        this.apparentTemperatureMinTime = apparentTemperatureMinTime;
        this.temperatureMin = temperatureMin;
        this.precipType = precipType;
        this.dewPoint = dewPoint;
        this.sunriseTime = sunriseTime;
        this.windSpeed = windSpeed;
        this.humidity = humidity;
        this.moonPhase = moonPhase;
        this.apparentTemperatureMax = apparentTemperatureMax;
        this.windBearing = windBearing;
        this.precipProbability = precipProbability;
        this.apparentTemperatureMin = apparentTemperatureMin;
        this.temperatureMax = temperatureMax;
        this.uvIndex = uvIndex;
    }

    /**
     * Leaves id and every String null and every number 0, including dailyId, so the instance
     * belongs to no Daily; getFirstDataDaySafety uses it as its empty result.
     */
    public DataDay() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDailyId() {
        return this.dailyId;
    }

    /**
     * Changing this moves the day to another Daily only once it is saved, and a Daily whose data
     * list is already loaded keeps its cached list until resetData is called.
     */
    public void setDailyId(long dailyId) {
        this.dailyId = dailyId;
    }

    public long getSunsetTime() {
        return this.sunsetTime;
    }

    public void setSunsetTime(long sunsetTime) {
        this.sunsetTime = sunsetTime;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getTemperatureMinTime() {
        return this.temperatureMinTime;
    }

    public void setTemperatureMinTime(double temperatureMinTime) {
        this.temperatureMinTime = temperatureMinTime;
    }

    public double getPrecipIntensityMaxTime() {
        return this.precipIntensityMaxTime;
    }

    public void setPrecipIntensityMaxTime(double precipIntensityMaxTime) {
        this.precipIntensityMaxTime = precipIntensityMaxTime;
    }

    public double getVisibility() {
        return this.visibility;
    }

    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }

    public String getPrecipIntensity() {
        return this.precipIntensity;
    }

    public void setPrecipIntensity(String precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    public String getPrecipIntensityMax() {
        return this.precipIntensityMax;
    }

    public void setPrecipIntensityMax(String precipIntensityMax) {
        this.precipIntensityMax = precipIntensityMax;
    }

    public String getOzone() {
        return this.ozone;
    }

    public void setOzone(String ozone) {
        this.ozone = ozone;
    }

    public long getTime() {
        return this.time;
    }

    /**
     * A new time can change the entry's position after the next load, but not within a list Daily
     * has already cached.
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns text, while getTemperatureMaxTime returns a double.
     */
    public String getApparentTemperatureMaxTime() {
        return this.apparentTemperatureMaxTime;
    }

    public void setApparentTemperatureMaxTime(String apparentTemperatureMaxTime) {
        this.apparentTemperatureMaxTime = apparentTemperatureMaxTime;
    }

    public double getTemperatureMaxTime() {
        return this.temperatureMaxTime;
    }

    public void setTemperatureMaxTime(double temperatureMaxTime) {
        this.temperatureMaxTime = temperatureMaxTime;
    }

    public double getPressure() {
        return this.pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public String getCloudCover() {
        return this.cloudCover;
    }

    public void setCloudCover(String cloudCover) {
        this.cloudCover = cloudCover;
    }

    public String getApparentTemperatureMinTime() {
        return this.apparentTemperatureMinTime;
    }

    public void setApparentTemperatureMinTime(String apparentTemperatureMinTime) {
        this.apparentTemperatureMinTime = apparentTemperatureMinTime;
    }

    public double getTemperatureMin() {
        return this.temperatureMin;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public String getPrecipType() {
        return this.precipType;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public double getDewPoint() {
        return this.dewPoint;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public long getSunriseTime() {
        return this.sunriseTime;
    }

    public void setSunriseTime(long sunriseTime) {
        this.sunriseTime = sunriseTime;
    }

    public double getWindSpeed() {
        return this.windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getHumidity() {
        return this.humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getMoonPhase() {
        return this.moonPhase;
    }

    public void setMoonPhase(double moonPhase) {
        this.moonPhase = moonPhase;
    }

    public double getApparentTemperatureMax() {
        return this.apparentTemperatureMax;
    }

    public void setApparentTemperatureMax(double apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }

    public double getWindBearing() {
        return this.windBearing;
    }

    public void setWindBearing(double windBearing) {
        this.windBearing = windBearing;
    }

    public String getPrecipProbability() {
        return this.precipProbability;
    }

    public void setPrecipProbability(String precipProbability) {
        this.precipProbability = precipProbability;
    }

    /**
     * Returns the stored text, while getApparentTemperatureMax returns a double.
     */
    public String getApparentTemperatureMin() {
        return this.apparentTemperatureMin;
    }

    public void setApparentTemperatureMin(String apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    public double getTemperatureMax() {
        return this.temperatureMax;
    }

    public void setTemperatureMax(double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public float getUvIndex() {
        return this.uvIndex;
    }

    public void setUvIndex(float uvIndex) {
        this.uvIndex = uvIndex;
    }
}
