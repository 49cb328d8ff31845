/*
 * Stores a location's coordinates as a Room row in table geo_place, keyed by locationId, and
 * passes them between components as a Parcelable. Coordinates are kept as raw strings and get a
 * dot decimal separator on read.
 */
package com.weather.airquality.models.address_info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "geo_place")
public class GeoPlace implements Parcelable {

    /**
     * Defaults to "0" so the non-null primary key has a value before setLocationId is called.
     */
    @PrimaryKey
    @NonNull
    private String locationId = "0";
    private String latitude = "0";
    private String longitude = "0";

    public GeoPlace() {
    }

    public String getLatitude() {
        // Turns a comma separator into a dot, e.g. "21,03" becomes "21.03"; the stored field keeps
        // the original text.
        return latitude.replaceAll(",", ".");
    }


    public String getLongitude() {
        return longitude.replaceAll(",", ".");
    }

    @Override
    public String toString() {
        return "GeoPlace{" +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", idAqiDetail='" + locationId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two coordinates are written, so an instance rebuilt from a parcel keeps
        // locationId at "0".
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }

    @Ignore
    protected GeoPlace(Parcel in) {
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    public static final Creator<GeoPlace> CREATOR = new Creator<GeoPlace>() {
        @Override
        public GeoPlace createFromParcel(Parcel source) {
            return new GeoPlace(source);
        }

        @Override
        public GeoPlace[] newArray(int size) {
            return new GeoPlace[size];
        }
    };

    public String getLocationId() {
        return locationId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
