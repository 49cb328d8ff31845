/*
 * Holds location and network details parsed by Gson, with each field bound to a snake_case JSON
 * key by @SerializedName, and moves them between Android components as a Parcelable. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them. Adding or reordering a
 * field means changing both in step, or every later field is read from the wrong slot. The two
 * Double coordinates carry a one-byte presence flag so that null survives the round trip.
 */
package com.weather.airquality.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InforUser implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray only allocates the typed
     * array.
     */
    public static final Creator<InforUser> CREATOR = new Creator<InforUser>() {
        @Override
        public InforUser createFromParcel(Parcel in) {
            return new InforUser(in);
        }

        @Override
        public InforUser[] newArray(int size) {
            return new InforUser[size];
        }
    };
    @SerializedName("city")
    private String mCity;
    @SerializedName("continent")
    private String mContinent;
    @SerializedName("continent_code")
    private String mContinentCode;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("country_code")
    private String mCountryCode;
    @SerializedName("county")
    private String mCounty;
    @SerializedName("currency")
    private String mCurrency;
    @SerializedName("ip_address")
    private String mIpAddress;
    @SerializedName("languages")
    private List<String> mLanguages;
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;
    @SerializedName("owner")
    private String mOwner;
    @SerializedName("region")
    private String mRegion;
    @SerializedName("region_code")
    private String mRegionCode;
    @SerializedName("timezone")
    private String mTimezone;

    /**
     * Order here mirrors writeToParcel: eight strings, the languages list, latitude and longitude
     * each as a flag plus optional double, then four strings.
     */
    protected InforUser(Parcel in) {
        mCity = in.readString();
        mContinent = in.readString();
        mContinentCode = in.readString();
        mCountry = in.readString();
        mCountryCode = in.readString();
        mCounty = in.readString();
        mCurrency = in.readString();
        mIpAddress = in.readString();
        // Paired with writeStringList on the write side; the two must stay matched for the list to
        // read back.
        mLanguages = in.createStringArrayList();
        // A flag byte of 0 means the writer had null and no double follows; reading a double
        // anyway would shift every later field.
        if (in.readByte() == 0) {
            mLatitude = null;
        } else {
            mLatitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            mLongitude = null;
        } else {
            mLongitude = in.readDouble();
        }
        mOwner = in.readString();
        mRegion = in.readString();
        mRegionCode = in.readString();
        mTimezone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCity);
        dest.writeString(mContinent);
        dest.writeString(mContinentCode);
        dest.writeString(mCountry);
        dest.writeString(mCountryCode);
        dest.writeString(mCounty);
        dest.writeString(mCurrency);
        dest.writeString(mIpAddress);
        dest.writeStringList(mLanguages);
        // Writes 0 for null, or 1 followed by the value, e.g. latitude 21.03 becomes byte 1 then
        // 21.03, while null becomes a lone 0.
        if (mLatitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(mLatitude);
        }
        if (mLongitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(mLongitude);
        }
        dest.writeString(mOwner);
        dest.writeString(mRegion);
        dest.writeString(mRegionCode);
        dest.writeString(mTimezone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getContinent() {
        return mContinent;
    }

    public void setContinent(String continent) {
        mContinent = continent;
    }

    public String getContinentCode() {
        return mContinentCode;
    }

    public void setContinentCode(String continentCode) {
        mContinentCode = continentCode;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getCounty() {
        return mCounty;
    }

    public void setCounty(String county) {
        mCounty = county;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }

    /**
     * Returns the stored list itself, so changes by the caller show up in this object and in later
     * parcels.
     */
    public List<String> getLanguages() {
        return mLanguages;
    }

    public void setLanguages(List<String> languages) {
        mLanguages = languages;
    }

    /**
     * May return null when the JSON lacked the key or the parcel flag was 0; callers unboxing to
     * double must check first.
     */
    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    public String getOwner() {
        return mOwner;
    }

    public void setOwner(String owner) {
        mOwner = owner;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public void setRegionCode(String regionCode) {
        mRegionCode = regionCode;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public void setTimezone(String timezone) {
        mTimezone = timezone;
    }
}
