package com.studio.weather.data.models;

import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.data.models.weather.WeatherEntityDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * A saved location. Also parsed with Gson from the IP lookup JSON (country, country_code, city,
 * latitude, longitude).
 */
@Entity
public class Address {

    @Id(autoincrement = true)
    private Long id;
    private String formattedAddress;
    private double latitude;
    private double longitude;
    private String country;
    private String country_code;
    private String city;
    private boolean isCurrentAddress;
    /** A new address is shown: the current-location row that the repository creates never sets it. */
    private boolean isActive = true;
    private boolean isAds;
    private int priority;
    private long created;
    private long updated;
    private boolean fromLocationService;
    private Long weatherEntityId;

    @ToOne(joinProperty = "weatherEntityId")
    private WeatherEntity weatherEntity;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AddressDao myDao;

    private transient Long weatherEntity__resolvedKey;

    public Address() {
    }

    public Address(Long id, String formattedAddress, double latitude, double longitude, String country,
            String country_code, String city, boolean isCurrentAddress, boolean isActive, boolean isAds,
            int priority, long created, long updated, boolean fromLocationService, Long weatherEntityId) {
        this.id = id;
        this.formattedAddress = formattedAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.country_code = country_code;
        this.city = city;
        this.isCurrentAddress = isCurrentAddress;
        this.isActive = isActive;
        this.isAds = isAds;
        this.priority = priority;
        this.created = created;
        this.updated = updated;
        this.fromLocationService = fromLocationService;
        this.weatherEntityId = weatherEntityId;
    }

    /** Same as getIsCurrentAddress(); some callers use this name. */
    public boolean isCurrentAddress() {
        return this.isCurrentAddress;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFormattedAddress() {
        return this.formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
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

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_code() {
        return this.country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean getIsCurrentAddress() {
        return this.isCurrentAddress;
    }

    public void setIsCurrentAddress(boolean isCurrentAddress) {
        this.isCurrentAddress = isCurrentAddress;
    }

    public boolean getIsActive() {
        return this.isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getIsAds() {
        return this.isAds;
    }

    public void setIsAds(boolean isAds) {
        this.isAds = isAds;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getCreated() {
        return this.created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public boolean getFromLocationService() {
        return this.fromLocationService;
    }

    public void setFromLocationService(boolean fromLocationService) {
        this.fromLocationService = fromLocationService;
    }

    public Long getWeatherEntityId() {
        return this.weatherEntityId;
    }

    public void setWeatherEntityId(Long weatherEntityId) {
        this.weatherEntityId = weatherEntityId;
    }

    /** To-one relationship, resolved on first access. */
    public WeatherEntity getWeatherEntity() {
        Long __key = this.weatherEntityId;
        if (weatherEntity__resolvedKey == null || !weatherEntity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WeatherEntityDao targetDao = daoSession.getWeatherEntityDao();
            WeatherEntity weatherEntityNew = targetDao.load(__key);
            synchronized (this) {
                weatherEntity = weatherEntityNew;
                weatherEntity__resolvedKey = __key;
            }
        }
        return weatherEntity;
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        synchronized (this) {
            this.weatherEntity = weatherEntity;
            weatherEntityId = weatherEntity == null ? null : weatherEntity.getId();
            weatherEntity__resolvedKey = weatherEntityId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAddressDao() : null;
    }
}
