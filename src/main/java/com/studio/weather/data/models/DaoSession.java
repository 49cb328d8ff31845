/*
 * Holds one DAO per entity type for a single session. The constructor clones each DaoConfig from
 * the map DaoMaster built and gives each clone its own identity scope of the requested mode. It
 * then builds the DAO on that clone with this session attached and registers the DAO under its
 * entity class. Because configs are cloned, entities cached by one session are not seen by another
 * session opened from the same DaoMaster. clear empties every cache of this session without
 * touching the database, and the getters return the DAOs built here.
 */
package com.studio.weather.data.models;

import org.greenrobot.greendao.internal.DaoConfig;

import com.studio.weather.data.models.location.SearchAddress;
import com.studio.weather.data.models.location.SearchAddressDao;
import com.studio.weather.data.models.location.SearchAddressEntity;
import com.studio.weather.data.models.location.SearchAddressEntityDao;
import com.studio.weather.data.models.weather.Alert;
import com.studio.weather.data.models.weather.AlertDao;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.CurrentlyDao;
import com.studio.weather.data.models.weather.Daily;
import com.studio.weather.data.models.weather.DailyDao;
import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.DataDayDao;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.DataHourDao;
import com.studio.weather.data.models.weather.Hourly;
import com.studio.weather.data.models.weather.HourlyDao;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.data.models.weather.WeatherEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of each DAO's config. Each one carries its own identity scope,
     * and clear() works on these copies.
     */
    private final DaoConfig addressDaoConfig;
    private final DaoConfig appSettingsDaoConfig;
    private final DaoConfig famousCityDaoConfig;
    private final DaoConfig localCityDaoConfig;
    private final DaoConfig searchAddressDaoConfig;
    private final DaoConfig searchAddressEntityDaoConfig;
    private final DaoConfig alertDaoConfig;
    private final DaoConfig currentlyDaoConfig;
    private final DaoConfig dailyDaoConfig;
    private final DaoConfig dataDayDaoConfig;
    private final DaoConfig dataHourDaoConfig;
    private final DaoConfig hourlyDaoConfig;
    private final DaoConfig weatherEntityDaoConfig;

    /**
     * The DAOs are built once in the constructor and used for the whole life of this session.
     */
    private final AddressDao addressDao;
    private final AppSettingsDao appSettingsDao;
    private final FamousCityDao famousCityDao;
    private final LocalCityDao localCityDao;
    private final SearchAddressDao searchAddressDao;
    private final SearchAddressEntityDao searchAddressEntityDao;
    private final AlertDao alertDao;
    private final CurrentlyDao currentlyDao;
    private final DailyDao dailyDao;
    private final DataDayDao dataDayDao;
    private final DataHourDao dataHourDao;
    private final HourlyDao hourlyDao;
    private final WeatherEntityDao weatherEntityDao;

    public DaoSession(Database db, IdentityScopeType sessionMode, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // daoConfigMap.get returns null for a class DaoMaster never registered, and clone would
        // then throw NullPointerException, so every DAO listed here must also be registered there.
        // Cloning leaves the shared config held by DaoMaster untouched.
        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        // This must run before the DAO is built on this config, so the DAO uses the cache kind
        // chosen by sessionMode.
        addressDaoConfig.initIdentityScope(sessionMode);

        appSettingsDaoConfig = daoConfigMap.get(AppSettingsDao.class).clone();
        appSettingsDaoConfig.initIdentityScope(sessionMode);

        famousCityDaoConfig = daoConfigMap.get(FamousCityDao.class).clone();
        famousCityDaoConfig.initIdentityScope(sessionMode);

        localCityDaoConfig = daoConfigMap.get(LocalCityDao.class).clone();
        localCityDaoConfig.initIdentityScope(sessionMode);

        searchAddressDaoConfig = daoConfigMap.get(SearchAddressDao.class).clone();
        searchAddressDaoConfig.initIdentityScope(sessionMode);

        searchAddressEntityDaoConfig = daoConfigMap.get(SearchAddressEntityDao.class).clone();
        searchAddressEntityDaoConfig.initIdentityScope(sessionMode);

        alertDaoConfig = daoConfigMap.get(AlertDao.class).clone();
        alertDaoConfig.initIdentityScope(sessionMode);

        currentlyDaoConfig = daoConfigMap.get(CurrentlyDao.class).clone();
        currentlyDaoConfig.initIdentityScope(sessionMode);

        dailyDaoConfig = daoConfigMap.get(DailyDao.class).clone();
        dailyDaoConfig.initIdentityScope(sessionMode);

        dataDayDaoConfig = daoConfigMap.get(DataDayDao.class).clone();
        dataDayDaoConfig.initIdentityScope(sessionMode);

        dataHourDaoConfig = daoConfigMap.get(DataHourDao.class).clone();
        dataHourDaoConfig.initIdentityScope(sessionMode);

        hourlyDaoConfig = daoConfigMap.get(HourlyDao.class).clone();
        hourlyDaoConfig.initIdentityScope(sessionMode);

        weatherEntityDaoConfig = daoConfigMap.get(WeatherEntityDao.class).clone();
        weatherEntityDaoConfig.initIdentityScope(sessionMode);

        // Passing this gives each DAO a link back to the session it belongs to.
        addressDao = new AddressDao(addressDaoConfig, this);
        appSettingsDao = new AppSettingsDao(appSettingsDaoConfig, this);
        famousCityDao = new FamousCityDao(famousCityDaoConfig, this);
        localCityDao = new LocalCityDao(localCityDaoConfig, this);
        searchAddressDao = new SearchAddressDao(searchAddressDaoConfig, this);
        searchAddressEntityDao = new SearchAddressEntityDao(searchAddressEntityDaoConfig, this);
        alertDao = new AlertDao(alertDaoConfig, this);
        currentlyDao = new CurrentlyDao(currentlyDaoConfig, this);
        dailyDao = new DailyDao(dailyDaoConfig, this);
        dataDayDao = new DataDayDao(dataDayDaoConfig, this);
        dataHourDao = new DataHourDao(dataHourDaoConfig, this);
        hourlyDao = new HourlyDao(hourlyDaoConfig, this);
        weatherEntityDao = new WeatherEntityDao(weatherEntityDaoConfig, this);

        // Registering maps each entity class to its DAO. The base session's generic methods, such
        // as insert of an entity or load by entity class, use this map to pick the right DAO; a
        // class left out here cannot be handled through them.
        registerDao(Address.class, addressDao);
        registerDao(AppSettings.class, appSettingsDao);
        registerDao(FamousCity.class, famousCityDao);
        registerDao(LocalCity.class, localCityDao);
        registerDao(SearchAddress.class, searchAddressDao);
        registerDao(SearchAddressEntity.class, searchAddressEntityDao);
        registerDao(Alert.class, alertDao);
        registerDao(Currently.class, currentlyDao);
        registerDao(Daily.class, dailyDao);
        registerDao(DataDay.class, dataDayDao);
        registerDao(DataHour.class, dataHourDao);
        registerDao(Hourly.class, hourlyDao);
        registerDao(WeatherEntity.class, weatherEntityDao);
    }

    /**
     * Empties the entity cache of every DAO in this session, so later loads read rows from the
     * database again instead of returning cached objects.
     */
    public void clear() {
        addressDaoConfig.clearIdentityScope();
        appSettingsDaoConfig.clearIdentityScope();
        famousCityDaoConfig.clearIdentityScope();
        localCityDaoConfig.clearIdentityScope();
        searchAddressDaoConfig.clearIdentityScope();
        searchAddressEntityDaoConfig.clearIdentityScope();
        alertDaoConfig.clearIdentityScope();
        currentlyDaoConfig.clearIdentityScope();
        dailyDaoConfig.clearIdentityScope();
        dataDayDaoConfig.clearIdentityScope();
        dataHourDaoConfig.clearIdentityScope();
        hourlyDaoConfig.clearIdentityScope();
        weatherEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO created in the constructor, so repeated calls share the
     * same instance and identity scope.
     */
    public AddressDao getAddressDao() {
        return addressDao;
    }

    public AppSettingsDao getAppSettingsDao() {
        return appSettingsDao;
    }

    public FamousCityDao getFamousCityDao() {
        return famousCityDao;
    }

    public LocalCityDao getLocalCityDao() {
        return localCityDao;
    }

    public SearchAddressDao getSearchAddressDao() {
        return searchAddressDao;
    }

    public SearchAddressEntityDao getSearchAddressEntityDao() {
        return searchAddressEntityDao;
    }

    public AlertDao getAlertDao() {
        return alertDao;
    }

    public CurrentlyDao getCurrentlyDao() {
        return currentlyDao;
    }

    public DailyDao getDailyDao() {
        return dailyDao;
    }

    public DataDayDao getDataDayDao() {
        return dataDayDao;
    }

    public DataHourDao getDataHourDao() {
        return dataHourDao;
    }

    public HourlyDao getHourlyDao() {
        return hourlyDao;
    }

    public WeatherEntityDao getWeatherEntityDao() {
        return weatherEntityDao;
    }

}
