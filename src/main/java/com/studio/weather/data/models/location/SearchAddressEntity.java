/*
 * Holds one cached search result: a formatted address, its country and a latitude/longitude pair,
 * tied to a parent row through searchAddressId. The object is persisted through
 * SearchAddressEntityDao.
 */
package com.studio.weather.data.models.location;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One result of a cached location search; belongs to the SearchAddress with id searchAddressId.
 */
@Entity
public class SearchAddressEntity {

    /**
     * Null until the object is inserted; the database then assigns the id and the DAO writes it
     * back.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A primitive, so it is never null and an unset value is 0. The DAO filters on this column to
     * list one parent's results.
     */
    private long searchAddressId;
    private String formattedAddress;
    private String country;
    /**
     * Latitude and longitude are primitive doubles, so an unset coordinate is 0.0 rather than
     * absent. Their columns are NOT NULL.
     */
    private double latitude;
    private double longitude;

    /**
     * Creates an empty object to be filled through the setters.
     */
    public SearchAddressEntity() {
    }

    public SearchAddressEntity(Long id, long searchAddressId, String formattedAddress, String country,
            double latitude, double longitude) {
        this.id = id;
        this.searchAddressId = searchAddressId;
        this.formattedAddress = formattedAddress;
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSearchAddressId() {
        return this.searchAddressId;
    }

    public void setSearchAddressId(long searchAddressId) {
        this.searchAddressId = searchAddressId;
    }

    public String getFormattedAddress() {
        return this.formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
