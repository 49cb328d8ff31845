package com.weather.airquality.models.timezone;

import com.google.gson.annotations.SerializedName;

/**
 * GeoNames timezoneJSON answer for a point; offsets are in hours.
 */
public class GeoName {
    @SerializedName("timezoneId")
    public String timezoneId;
    @SerializedName("rawOffset")
    public double rawOffset;
    @SerializedName("dstOffset")
    public double dstOffset;
    @SerializedName("gmtOffset")
    public double gmtOffset;
}
