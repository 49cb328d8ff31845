package com.weather.airquality.models.timezone;

import com.google.gson.annotations.SerializedName;

/**
 * TimeZoneDB get-time-zone answer for a point; gmtOffset is in seconds.
 */
public class TimezoneDb {
    @SerializedName("status")
    public String status;
    @SerializedName("zoneName")
    public String zoneName;
    @SerializedName("gmtOffset")
    public int gmtOffset;
}
