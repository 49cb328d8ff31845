/*
 * Holds one city's id, name, state and country plus a list of monitoring stations, filled by Gson
 * and passed between Android components through a Parcel. Only the four strings cross the Parcel;
 * the station list is neither written nor read there, so a City rebuilt from a Parcel starts with
 * an empty list. Equality and hashing use the same four strings and ignore the list.
 */
package com.weather.airquality.v2.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class City implements Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every value into the wrong field.
     */
    protected City(Parcel in) {
        id = in.readString();
        name = in.readString();
        state = in.readString();
        country = in.readString();
    }

    public City() {
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(state);
        dest.writeString(country);
    }

    public String getCountry() {
        return country;
    }

    public String getId() {
        return id;
    }

    public List<Station> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<Station> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * equals calls equals on these four fields directly, so it relies on them being non-null; they
     * start as empty strings rather than null.
     */
    public String id = "";
    /**
     * Gson fills this field from the JSON key city, not name.
     */
    @SerializedName("city")
    public String name = "";
    public String state = "";
    public String country = "";

    public List<Station> list = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        City city = (City) o;
        return id.equals(city.id) &&
                name.equals(city.name) &&
                state.equals(city.state) &&
                country.equals(city.country);
    }

    /**
     * Leaves out the state when it matches the name: name Delhi, state Delhi, country India gives
     * Delhi, India, while name Pune, state Maharashtra, country India keeps all three parts.
     */
    public String getFormatted_address() {
        if (TextUtils.equals(name, state)) {
            return name + ", " + country;
        }
        return name + ", " + state + ", " + country;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, state, country);
    }

    /**
     * Applies the same four-field comparison as equals, with the same reliance on non-null fields.
     */
    public boolean sampleContent(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        City city = (City) o;
        return id.equals(city.id) &&
                name.equals(city.name) &&
                state.equals(city.state) &&
                country.equals(city.country);
    }
}
