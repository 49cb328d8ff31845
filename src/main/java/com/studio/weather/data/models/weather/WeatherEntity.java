/*
 * Holds one stored forecast: its location, zone offset and flags, nullable foreign keys to one
 * Currently, Hourly and Daily row, and the Alert rows that point back to it. Each to-one getter
 * compares the key it last resolved with the current foreign key and reloads through the
 * DaoSession only when they differ. Each setter changes the object, its id and the resolved key
 * together under the object's lock. The DAO must attach a session first; until then, any relation
 * getter that needs a load, and delete, refresh and update, throw DaoException.
 */
package com.studio.weather.data.models.weather;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

import com.studio.weather.data.models.DaoSession;

/**
 * A forecast document of one address, parsed by Gson from the backend JSON (so field names are
 * its keys) and stored with its blocks. offset is the zone offset in hours; updated is set locally.
 */
@Entity
public class WeatherEntity {

    @Id(autoincrement = true)
    private Long id;
    /**
     * Primitive, so it is stored NOT NULL and reads as 0 when never set; the same holds for the
     * numbers and flags below.
     */
    private long addressId;
    private double latitude;
    private double longitude;
    private double offset;
    private long updated;
    private String language;
    /**
     * Stored by WeatherEntityDao as an INTEGER 1 or 0.
     */
    private boolean isData30Days;
    private boolean isHourlyByTime;
    private long timeHourlyByTime;
    /**
     * Nullable foreign keys: a null key means no linked block and is stored as NULL.
     */
    private Long currentlyId;
    private Long hourlyId;
    private Long dailyId;

    /**
     * The cached object for currentlyId. Read it through getCurrently, since after setCurrentlyId
     * the field alone can belong to the old key.
     */
    @ToOne(joinProperty = "currentlyId")
    public Currently currently;

    @ToOne(joinProperty = "hourlyId")
    public Hourly hourly;

    @ToOne(joinProperty = "dailyId")
    public Daily daily;

    @ToMany(referencedJoinProperty = "weatherEntityId")
    public List<Alert> alerts;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WeatherEntityDao myDao;

    /**
     * The key that currently was last loaded or set for; a mismatch with currentlyId triggers a
     * reload in getCurrently. The hourly and daily pairs below work the same way.
     */
    private transient Long currently__resolvedKey;

    private transient Long hourly__resolvedKey;

    private transient Long daily__resolvedKey;

    /**
     * Parameter order matches the table's column order, because WeatherEntityDao.readEntity passes
     * cursor columns 0 to 12 in sequence.
     */
    public WeatherEntity(Long id, long addressId, double latitude, double longitude, double offset, long updated, String language, boolean isData30Days, boolean isHourlyByTime, long timeHourlyByTime, Long currentlyId, Long hourlyId, Long dailyId) {
        this.id = id;
        this.addressId = addressId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.offset = offset;
        this.updated = updated;
        this.language = language;
        this.isData30Days = isData30Days;
        this.isHourlyByTime = isHourlyByTime;
        this.timeHourlyByTime = timeHourlyByTime;
        this.currentlyId = currentlyId;
        this.hourlyId = hourlyId;
        this.dailyId = dailyId;
    }

    public WeatherEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAddressId() {
        return this.addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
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

    public double getOffset() {
        return this.offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean getIsData30Days() {
        return this.isData30Days;
    }

    public void setIsData30Days(boolean isData30Days) {
        this.isData30Days = isData30Days;
    }

    public boolean getIsHourlyByTime() {
        return this.isHourlyByTime;
    }

    public void setIsHourlyByTime(boolean isHourlyByTime) {
        this.isHourlyByTime = isHourlyByTime;
    }

    public long getTimeHourlyByTime() {
        return this.timeHourlyByTime;
    }

    public void setTimeHourlyByTime(long timeHourlyByTime) {
        this.timeHourlyByTime = timeHourlyByTime;
    }

    public Long getCurrentlyId() {
        return this.currentlyId;
    }

    public void setCurrentlyId(Long currentlyId) {
        this.currentlyId = currentlyId;
    }

    public Long getHourlyId() {
        return this.hourlyId;
    }

    public void setHourlyId(Long hourlyId) {
        this.hourlyId = hourlyId;
    }

    public Long getDailyId() {
        return this.dailyId;
    }

    public void setDailyId(Long dailyId) {
        this.dailyId = dailyId;
    }

    /** The zone offset in milliseconds, e.g. 5.5 hours gives 19800000. */
    public int getOffsetMillis() {
        // Math.round gives the nearest whole millisecond before the int cast, e.g. -3.5 hours
        // gives -12600000.
        return (int) Math.round(offset * 3600000d);
    }

    /** To-one relationship, resolved on first access. */
    public Currently getCurrently() {
        Long __key = this.currentlyId;
        // Example: after setCurrentlyId(7) while the resolved key is 5, the keys differ and the
        // next call loads row 7. With a null currentlyId the resolved key also stays null, so
        // every call goes back to the DAO.
        if (currently__resolvedKey == null || !currently__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CurrentlyDao targetDao = daoSession.getCurrentlyDao();
            // The load runs outside the lock; only the object and its key are swapped inside it,
            // so other threads see a matching pair.
            Currently currentlyNew = targetDao.load(__key);
            synchronized (this) {
                currently = currentlyNew;
                currently__resolvedKey = __key;
            }
        }
        return currently;
    }

    public void setCurrently(Currently currently) {
        synchronized (this) {
            this.currently = currently;
            // Setting the resolved key to the new id stops the getter from reloading and replacing
            // the given object. If the given object has no id yet, both stay null, and the next
            // getCurrently call goes to the DAO and replaces it. The link reaches the database
            // only when the entity is next written.
            currentlyId = currently == null ? null : currently.getId();
            currently__resolvedKey = currentlyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Hourly getHourly() {
        Long __key = this.hourlyId;
        // Same check as in getCurrently, keyed on hourlyId.
        if (hourly__resolvedKey == null || !hourly__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HourlyDao targetDao = daoSession.getHourlyDao();
            Hourly hourlyNew = targetDao.load(__key);
            synchronized (this) {
                hourly = hourlyNew;
                hourly__resolvedKey = __key;
            }
        }
        return hourly;
    }

    public void setHourly(Hourly hourly) {
        synchronized (this) {
            this.hourly = hourly;
            // As in setCurrently, the given Hourly needs an id for the link to survive saving and
            // later reads.
            hourlyId = hourly == null ? null : hourly.getId();
            hourly__resolvedKey = hourlyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Daily getDaily() {
        Long __key = this.dailyId;
        // Same check as in getCurrently, keyed on dailyId.
        if (daily__resolvedKey == null || !daily__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DailyDao targetDao = daoSession.getDailyDao();
            Daily dailyNew = targetDao.load(__key);
            synchronized (this) {
                daily = dailyNew;
                daily__resolvedKey = __key;
            }
        }
        return daily;
    }

    public void setDaily(Daily daily) {
        synchronized (this) {
            this.daily = daily;
            dailyId = daily == null ? null : daily.getId();
            daily__resolvedKey = dailyId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Alert> getAlerts() {
        // After the first query the list is cached, and later database changes stay unseen until
        // resetAlerts is called.
        if (alerts == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AlertDao targetDao = daoSession.getAlertDao();
            List<Alert> alertsNew = targetDao._queryWeatherEntity_Alerts(id);
            // A second null check under the lock keeps the first stored list if two threads
            // queried at the same time.
            synchronized (this) {
                if (alerts == null) {
                    alerts = alertsNew;
                }
            }
        }
        return alerts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAlerts() {
        // Clearing to null makes the next getAlerts run a fresh query.
        alerts = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session.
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
        // A null session clears myDao too, detaching the entity for every DAO call.
        myDao = daoSession != null ? daoSession.getWeatherEntityDao() : null;
    }
}
