/*
 * Stores and reads weather app data through a greenDAO session: saved places, the weather
 * snapshots tied to them, famous and local city catalogues and cached address searches. Weather is
 * written as a tree: Currently, Hourly with DataHour rows and Daily with DataDay rows first, then
 * the WeatherEntity, then its Alerts. Each parent is saved before its children so their foreign
 * ids can be set. One table holds three kinds of WeatherEntity per address: the standard snapshot,
 * a 30-day one flagged IsData30Days, and hourly-by-time ones keyed by TimeHourlyByTime. Address
 * and weather changes are posted on the default EventBus.
 */
package app.database;

import common.ListUtils;

import android.content.Context;

import events.Event;
import events.EventType;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.AddressDao;
import com.studio.weather.data.models.DaoSession;
import com.studio.weather.data.models.FamousCity;
import com.studio.weather.data.models.FamousCityDao;
import com.studio.weather.data.models.LocalCity;
import com.studio.weather.data.models.LocalCityDao;
import com.studio.weather.data.models.location.SearchAddress;
import com.studio.weather.data.models.location.SearchAddressDao;
import com.studio.weather.data.models.location.SearchAddressEntity;
import com.studio.weather.data.models.weather.Alert;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.Daily;
import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.Hourly;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.data.models.weather.WeatherEntityDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import common.Logger;
import org.greenrobot.eventbus.EventBus;

public class WeatherDataRepository {

    /**
     * Used only by addCurrentLocationAddress, to read the placeholder label from resources.
     */
    private Context context;
    /**
     * Every DAO comes from this session. Some methods check it for null and then skip their work
     * or return a default of true, null or nothing.
     */
    private DaoSession daoSession;

    public WeatherDataRepository(Context context, DaoSession daoSession) {
        this.context = context;
        this.daoSession = daoSession;
    }

    // Keeps the stored daily data and appends only the days newer than its last one
    private List<DataDay> mergeDailyData(long addressId, List<DataDay> data30days) {
        // The base is the entity linked from the Address row, not the separate 30-day entity, so
        // the stored days come from the standard snapshot.
        WeatherEntity weatherEntity = getWeatherEntityForAddress(addressId);
        List<DataDay> dailyData = new ArrayList<>();
        // With nothing stored, the incoming list is taken whole.
        if (weatherEntity == null || weatherEntity.getDaily() == null || ListUtils.isEmpty(weatherEntity.getDaily().getData())) {
            dailyData.addAll(data30days);
        } else {
            // Copied so that adding to the result never changes the list held by the entity.
            List<DataDay> oldDays = new ArrayList<>(weatherEntity.getDaily().getData());
            // The last stored element is taken as the newest day, so the merge expects stored days
            // in ascending time order. Example: stored days at 100, 200, 300 and new days at 200,
            // 300, 400, 500 give 100, 200, 300, 400, 500, because only 400 and 500 exceed 300.
            long oldDailyMaxTime = oldDays.get(oldDays.size() - 1).getTime();
            dailyData.addAll(oldDays);
            if (data30days != null) {
                for (DataDay dataDay : data30days) {
                    if (dataDay.getTime() > oldDailyMaxTime) {
                        dailyData.add(dataDay);
                    }
                }
            }
        }

        return dailyData;
    }

    /**
     * Replaces the standard snapshot of an address. Old entities for the address whose
     * IsHourlyByTime is false are removed with their child rows, then the new tree is written
     * parent first.
     */
    private void saveWeatherEntity(long addressId, WeatherEntity weatherEntity) {
        AbstractDao<WeatherEntity, Long> weatherEntityDao = daoSession.getWeatherEntityDao();
        try {
            List<WeatherEntity> weatherEntities = weatherEntityDao.queryBuilder().where(WeatherEntityDao.Properties.AddressId.eq(addressId), WeatherEntityDao.Properties.IsHourlyByTime.eq(false)).build().list();
            if (weatherEntities != null && !weatherEntities.isEmpty()) {
                for (WeatherEntity old : weatherEntities) {
                    deleteWeatherEntity(old);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Currently and Hourly are saved before use as parents so that they hold ids, and each is
        // set back on the entity after its save.
        AbstractDao<Currently, Long> currentlyDao = daoSession.getCurrentlyDao();
        Currently currently = weatherEntity.currently;
        currentlyDao.save(currently);
        weatherEntity.setCurrently(currently);

        AbstractDao<Hourly, Long> hourlyDao = daoSession.getHourlyDao();
        Hourly hourly = weatherEntity.hourly;
        hourlyDao.save(hourly);
        weatherEntity.setHourly(hourly);

        AbstractDao<DataHour, Long> dataHourDao = daoSession.getDataHourDao();
        List<DataHour> dataHours = hourly.data;
        // Each hour row points at its Hourly through hourlyId, so the parent must already have
        // been saved to hold an id here.
        for (DataHour hour : dataHours) {
            hour.setHourlyId(hourly.getId());
        }
        // saveInTx writes all hour rows in one transaction, and the day rows below are written the
        // same way.
        dataHourDao.saveInTx(dataHours);

        AbstractDao<Daily, Long> dailyDao = daoSession.getDailyDao();
        Daily daily = weatherEntity.daily;
        dailyDao.save(daily);
        weatherEntity.setDaily(daily);

        AbstractDao<DataDay, Long> dataDayDao = daoSession.getDataDayDao();
        List<DataDay> dataDays = daily.data;
        for (DataDay dataDay : dataDays) {
            dataDay.setDailyId(daily.getId());
        }
        dataDayDao.saveInTx(dataDays);

        // The entity is saved after its children so it can reference them, and before the alerts
        // because they need its own id.
        weatherEntity.setUpdated(System.currentTimeMillis());
        weatherEntity.setAddressId(addressId);
        weatherEntityDao.save(weatherEntity);

        // Alerts are optional; a null list writes no alert rows.
        List<Alert> alerts = weatherEntity.alerts;
        if (alerts != null) {
            for (int i = 0; i < alerts.size(); i++) {
                Alert alert = alerts.get(i);
                alert.setWeatherEntityId(weatherEntity.getId());
            }
            daoSession.getAlertDao().saveInTx(alerts);
        }
    }

    /**
     * Removes one weather entity and its tree, children first: Currently, the DataDay rows then
     * their Daily, the DataHour rows then their Hourly, the Alerts, and last the entity row. Each
     * part is skipped when it is null or empty. With no session or a null entity nothing happens.
     */
    private void deleteWeatherEntity(WeatherEntity weatherEntity) {
        if (daoSession != null && weatherEntity != null) {
            AbstractDao<Currently, Long> currentlyDao = daoSession.getCurrentlyDao();
            Currently currently = weatherEntity.getCurrently();
            if (currently != null) {
                currentlyDao.delete(currently);
            }

            AbstractDao<DataDay, Long> dataDayDao = daoSession.getDataDayDao();
            Daily daily = weatherEntity.getDaily();
            if (daily != null) {
                List<DataDay> dataDays = daily.getData();
                if (dataDays != null && !dataDays.isEmpty()) {
                    dataDayDao.deleteInTx(dataDays);
                }
                daoSession.getDailyDao().delete(daily);
            }

            AbstractDao<DataHour, Long> dataHourDao = daoSession.getDataHourDao();
            Hourly hourly = weatherEntity.getHourly();
            if (hourly != null) {
                List<DataHour> dataHours = hourly.getData();
                if (dataHours != null && !dataHours.isEmpty()) {
                    dataHourDao.deleteInTx(dataHours);
                }
                daoSession.getHourlyDao().delete(hourly);
            }

            List<Alert> alerts = weatherEntity.getAlerts();
            if (alerts != null) {
                daoSession.getAlertDao().deleteInTx(alerts);
            }

            daoSession.getWeatherEntityDao().delete(weatherEntity);
        }
    }

    /**
     * A failed write is logged with the city's name and is otherwise swallowed, so the caller does
     * not learn of it.
     */
    public void saveLocalCity(LocalCity localCity) {
        if (daoSession != null) {
            try {
                daoSession.getLocalCityDao().save(localCity);
            } catch (Exception ex) {
                Logger.info("Exception: " + localCity.getAddress_name());
            }
        }
    }

    /**
     * Every entity that is not hourly-by-time is kept with its updated time set to 0, and the
     * hourly-by-time entities are deleted. All rows, including those about to be deleted, are
     * updated in one transaction, and the hourly ones are then deleted in a second.
     */
    public void resetWeatherCache() {
        if (daoSession != null) {
            try {
                List<WeatherEntity> weatherEntities = daoSession.getWeatherEntityDao().loadAll();
                List<WeatherEntity> toDeleted = new ArrayList<>();
                for (WeatherEntity weatherEntity : weatherEntities) {
                    weatherEntity.setUpdated(0L);
                    if (weatherEntity.getIsHourlyByTime()) {
                        toDeleted.add(weatherEntity);
                    }
                }
                daoSession.getWeatherEntityDao().updateInTx(weatherEntities);
                daoSession.getWeatherEntityDao().deleteInTx(toDeleted);
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
    }

    /**
     * The SearchAddress is saved first so its id can be stamped on each result row. An exception
     * at any point is logged, and rows saved before it remain.
     */
    public void saveSearchAddress(SearchAddress searchAddress, List<SearchAddressEntity> searchAddressEntities) {
        if (daoSession != null) {
            try {
                daoSession.getSearchAddressDao().save(searchAddress);
                if (searchAddressEntities != null && !searchAddressEntities.isEmpty()) {
                    AbstractDao<SearchAddressEntity, Long> searchAddressEntityDao = daoSession.getSearchAddressEntityDao();
                    for (SearchAddressEntity searchAddressEntity : searchAddressEntities) {
                        searchAddressEntity.setSearchAddressId(searchAddress.getId());
                        searchAddressEntityDao.save(searchAddressEntity);
                    }
                }
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
    }

    /**
     * Stamps the creation time and inserts the row, then marks as selected any famous city at
     * exactly the same coordinates. Finally it tells listeners that the address list changed.
     */
    public void insertAddress(Address address) {
        AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
        address.setCreated(System.currentTimeMillis());
        addressDao.insert(address);

        // Mark the matching famous city as selected
        selectFamousCity(address.getLatitude(), address.getLongitude());

        EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));
    }

    /**
     * Writes the 30-day forecast of an address as its own WeatherEntity flagged IsData30Days.
     */
    public void saveDaily30DaysWeather(long addressId, WeatherEntity weatherEntity) {
        if (daoSession == null) return;
        Logger.info("saveWeatherDaily30Days");
        AbstractDao<WeatherEntity, Long> weatherEntityDao = daoSession.getWeatherEntityDao();
        WeatherEntity old = getWeatherEntity30Days(addressId);
        if (old != null) weatherEntityDao.delete(old);
        // The merge runs after the delete but reads the entity linked from the Address row rather
        // than the 30-day one, so new days are appended to the standard snapshot's days.
        List<DataDay> dailyData = mergeDailyData(addressId, weatherEntity.daily.data);

        AbstractDao<Daily, Long> dailyDao = daoSession.getDailyDao();
        Daily daily = weatherEntity.daily;
        dailyDao.save(daily);
        weatherEntity.setDaily(daily);

        AbstractDao<DataDay, Long> dataDayDao = daoSession.getDataDayDao();
        // Ids are cleared so that saveInTx inserts every merged day as a new row under the new
        // Daily, including days copied from the stored snapshot.
        for (DataDay oldDataDay : dailyData) {
            oldDataDay.setId(null);
            oldDataDay.setDailyId(daily.getId());
        }
        dataDayDao.saveInTx(dailyData);
        // This flag is the one getWeatherEntity30Days filters on.
        weatherEntity.setIsData30Days(true);
        weatherEntity.setUpdated(System.currentTimeMillis());
        weatherEntity.setAddressId(addressId);
        weatherEntityDao.save(weatherEntity);
    }

    /**
     * Replaces the hourly forecast stored for one address and one TimeHourlyByTime value. It then
     * posts WEATHER_HOURLY_BY_TIME_DATA_CHANGED with the address id in the event's timestamp
     * field. Unlike saveWeatherEntity it writes no Daily data or alerts, and it saves hour rows
     * one by one rather than in a transaction.
     */
    public void saveHourlyByTimeWeather(long addressId, WeatherEntity weatherEntity) {
        AbstractDao<WeatherEntity, Long> weatherEntityDao = daoSession.getWeatherEntityDao();
        // The incoming entity's TimeHourlyByTime must already be set, since it is part of the
        // lookup key.
        WeatherEntity old = getHourlyByTimeWeatherEntity(addressId, weatherEntity.getTimeHourlyByTime());
        if (old != null) {
            weatherEntityDao.delete(old);
        }

        AbstractDao<Currently, Long> currentlyDao = daoSession.getCurrentlyDao();
        Currently currently = weatherEntity.currently;
        currentlyDao.save(currently);
        weatherEntity.setCurrently(currently);

        AbstractDao<Hourly, Long> hourlyDao = daoSession.getHourlyDao();
        Hourly hourly = weatherEntity.hourly;
        hourlyDao.save(hourly);
        weatherEntity.setHourly(hourly);

        AbstractDao<DataHour, Long> dataHourDao = daoSession.getDataHourDao();
        List<DataHour> dataHours = hourly.data;
        for (DataHour dataHour : dataHours) {
            dataHour.setHourlyId(hourly.getId());
            dataHourDao.save(dataHour);
        }

        // Set before saving so getHourlyByTimeWeatherEntity and deleteHourlyByTimeWeatherEntities
        // can find this row by flag, address and time.
        weatherEntity.setIsHourlyByTime(true);
        weatherEntity.setAddressId(addressId);
        weatherEntityDao.save(weatherEntity);

        Event event = new Event(EventType.WEATHER_HOURLY_BY_TIME_DATA_CHANGED);
        event.setTimestamp(addressId);
        EventBus.getDefault().post(event);
    }

    /**
     * Builds a LIKE pattern from the lower-cased key, so "Par" becomes %par% and matches any
     * search_name containing it. A null key throws, and % or _ in the key act as wildcards.
     */
    public List<FamousCity> searchFamousCities(String key) {
        return daoSession.getFamousCityDao().queryBuilder().where(FamousCityDao.Properties.Search_name.like("%" + key.toLowerCase() + "%")).list();
    }

    /**
     * Uses the same substring match as searchFamousCities, over local cities.
     */
    public List<LocalCity> searchLocalCities(String key) {
        return daoSession.getLocalCityDao().queryBuilder().where(LocalCityDao.Properties.Search_name.like("%" + key.toLowerCase() + "%")).list();
    }

    /**
     * Updates the single current-location row or creates it. An existing row changes only when the
     * new text differs and either the fix comes from the location service or the row still sits at
     * exactly 0,0, as addCurrentLocationAddress leaves it. Example: the placeholder at 0,0 takes a
     * manual address, but a later manual address with other text is ignored until a service fix
     * arrives.
     */
    public void updateCurrentLocation(String formattedAddress, String country, String countryCode, double latitude, double longitude, boolean isFromService) {
        try {
            if (daoSession != null) {
                Address currentLocation = getCurrentAddress();
                Logger.debug("Update: " + formattedAddress);
                if (currentLocation != null) {
                    // An empty address never overwrites an existing row, though the branch below
                    // can create a new row with one.
                    if (formattedAddress.isEmpty()) return;
                    // Nothing to do if the address is unchanged
                    if (currentLocation.getFormattedAddress().equals(formattedAddress)) return;
                    if (isFromService || (currentLocation.getLatitude() == 0 && currentLocation.getLongitude() == 0)) {
                        currentLocation.setFormattedAddress(formattedAddress);
                        currentLocation.setLatitude(latitude);
                        currentLocation.setLongitude(longitude);
                        currentLocation.setFromLocationService(isFromService);
                        currentLocation.setCountry_code(countryCode);
                        currentLocation.setUpdated(System.currentTimeMillis());
                        // An empty country keeps the stored country.
                        if (!country.isEmpty()) {
                            currentLocation.setCountry(country);
                        }

                        daoSession.getAddressDao().update(currentLocation);
                        Logger.info("Current location data changed: " + formattedAddress);
                        EventBus.getDefault().post(new Event(EventType.CURRENT_LOCATION_DATA_CHANGED));
                    }
                } else {
                    // With no current row yet, one is created with priority 1 and flagged as
                    // current. Because a row is added, it posts ADDRESS_LIST_CHANGED rather than
                    // CURRENT_LOCATION_DATA_CHANGED.
                    Address address = new Address();
                    address.setPriority(1);
                    address.setIsCurrentAddress(true);
                    address.setUpdated(System.currentTimeMillis());
                    address.setCreated(System.currentTimeMillis());
                    address.setFormattedAddress(formattedAddress);
                    address.setLatitude(latitude);
                    address.setLongitude(longitude);
                    address.setFromLocationService(isFromService);
                    address.setCountry_code(countryCode);
                    if (!country.isEmpty()) {
                        address.setCountry(country);
                    }

                    daoSession.getAddressDao().save(address);

                    Logger.info("Current location data added: " + formattedAddress);
                    EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));
                }
            }
        } catch (Exception ex) {
            // Any failure, including a null string argument, is printed and swallowed.
            ex.printStackTrace();
        }
    }

    /**
     * Saves standard weather only for an address that exists; an unknown id changes nothing and
     * posts nothing. The address row is then linked to the saved entity, and WEATHER_DATA_CHANGED
     * carries the address id in its timestamp field.
     */
    public void saveAddressWeather(long addressId, WeatherEntity weatherEntity) {
        Address address = getAddress(addressId);
        if (address != null) {
            Logger.info("address: " + address.getFormattedAddress());
            saveWeatherEntity(addressId, weatherEntity);
            address.setWeatherEntity(weatherEntity);
            daoSession.getAddressDao().update(address);

            Event event = new Event(EventType.WEATHER_DATA_CHANGED);
            event.setTimestamp(address.getId());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Marks the first row flagged as current active and saves it. When there is none, a
     * placeholder row is inserted instead. ADDRESS_LIST_CHANGED is posted in both cases.
     */
    public void activateCurrentAddress() {
        try {
            Logger.info("");
            AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
            // Clearing the DAO's identity scope makes the query return rows read fresh from the
            // database rather than objects cached earlier in the session.
            addressDao.detachAll();
            List<Address> currentAddresses;
            currentAddresses = addressDao.queryBuilder().where(AddressDao.Properties.IsCurrentAddress.eq(true)).build().list();
            Address currentAddress = null;
            if (currentAddresses != null && !currentAddresses.isEmpty()) {
                currentAddress = currentAddresses.get(0);
            }
            if (currentAddress != null) {
                currentAddress.setIsActive(true);
                addressDao.update(currentAddress);
            } else {
                addCurrentLocationAddress();
            }
            EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Sets a famous city's selected flag by exact coordinate match, and no match changes nothing.
     * unique() throws when more than one city shares the coordinates. selectFamousCity and
     * deselectFamousCity do the same with a fixed flag.
     */
    public void setFamousCitySelected(double latitude, double longitude, boolean isSelected) {
        AbstractDao<FamousCity, Long> addressDao = daoSession.getFamousCityDao();
        FamousCity city = addressDao.queryBuilder().where(FamousCityDao.Properties.Latitude.eq(latitude), FamousCityDao.Properties.Longitude.eq(longitude)).build().unique();
        if (city != null) {
            city.setSelected(isSelected);
            addressDao.update(city);
        }
    }

    public void deselectFamousCity(double latitude, double longitude) {
        AbstractDao<FamousCity, Long> addressDao = daoSession.getFamousCityDao();
        FamousCity city = addressDao.queryBuilder().where(FamousCityDao.Properties.Latitude.eq(latitude), FamousCityDao.Properties.Longitude.eq(longitude)).build().unique();
        if (city != null) {
            city.setSelected(false);
            addressDao.update(city);
        }
    }

    /**
     * insertAddress calls this with the new address's coordinates, so only an address placed
     * exactly on a famous city marks it.
     */
    public void selectFamousCity(double latitude, double longitude) {
        AbstractDao<FamousCity, Long> addressDao = daoSession.getFamousCityDao();
        FamousCity city = addressDao.queryBuilder().where(FamousCityDao.Properties.Latitude.eq(latitude), FamousCityDao.Properties.Longitude.eq(longitude)).build().unique();
        if (city != null) {
            city.setSelected(true);
            addressDao.update(city);
        }
    }

    /**
     * The id is read before the delete. The row is removed, any famous city at its coordinates is
     * deselected, and every weather entity with that address id, of whatever kind, is removed with
     * its children. A null session returns without posting.
     */
    public void deleteAddress(Address address) {
        if (daoSession == null) return;
        long addressId = address.getId();
        daoSession.getAddressDao().delete(address);
        deselectFamousCity(address.getLatitude(), address.getLongitude());
        List<WeatherEntity> weatherEntities = daoSession.getWeatherEntityDao().queryBuilder().where(WeatherEntityDao.Properties.AddressId.eq(addressId)).list();
        if (!ListUtils.isEmpty(weatherEntities)) {
            for (WeatherEntity weatherEntity : weatherEntities) {
                deleteWeatherEntity(weatherEntity);
            }
        }
        EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));
    }

    /**
     * Deletes the matching entity rows in one transaction; unlike deleteWeatherEntity, it leaves
     * their Currently and Hourly rows.
     */
    public void deleteHourlyByTimeWeatherEntities(long addressId, long time) {
        if (daoSession != null) {
            List<WeatherEntity> list = daoSession.getWeatherEntityDao().queryBuilder().where(WeatherEntityDao.Properties.IsHourlyByTime.eq(true), WeatherEntityDao.Properties.AddressId.eq(addressId), WeatherEntityDao.Properties.TimeHourlyByTime.eq(time)).build().list();
            if (list != null && !list.isEmpty()) {
                daoSession.getWeatherEntityDao().deleteInTx(list);
            }
        }
    }

    /**
     * Uses an exact key match, unlike findSearchAddress, which matches a lower-cased substring. A
     * missing session and a failed query both answer true, so a key counts as new whenever the
     * lookup cannot be made.
     */
    public boolean isNewSearchAddress(String key) {
        if (daoSession != null) {
            boolean result;
            AbstractDao<SearchAddress, Long> searchAddressDao = daoSession.getSearchAddressDao();
            try {
                result = ListUtils.isEmpty(searchAddressDao.queryBuilder().where(SearchAddressDao.Properties.Key.eq(key)).build().list());
            } catch (Exception ex) {
                Logger.error(ex);
                return true;
            }
            return result;
        }

        return true;
    }

    /**
     * Returns the first row whose formatted address equals the text exactly, or null.
     */
    public Address findAddressByFormattedAddress(String formattedAddress) {
        AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
        addressDao.detachAll();
        List<Address> addresses = addressDao.queryBuilder().where(AddressDao.Properties.FormattedAddress.eq(formattedAddress)).build().list();
        if (!ListUtils.isEmpty(addresses)) {
            return addresses.get(0);
        }

        return null;
    }

    /**
     * load gives null for an unknown id, and a logged exception also gives null.
     */
    public Address getAddress(long addressId) {
        try {
            AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
            addressDao.detachAll();
            return addressDao.load(addressId);
        } catch (Exception ex) {
            Logger.error(ex);
        }

        return null;
    }

    /**
     * Looks up by the WeatherEntityId column; with several matches the first row returned wins.
     */
    public Address getAddressByWeatherEntityId(long weatherEntityId) {
        try {
            AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
            addressDao.detachAll();
            List<Address> addresses = addressDao.queryBuilder().where(AddressDao.Properties.WeatherEntityId.eq(weatherEntityId)).build().list();
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the first cached search whose key contains the lower-cased text, so a short text can
     * match a longer stored key. A null key or a failed query gives null.
     */
    public SearchAddress findSearchAddress(String key) {
        SearchAddress result = null;
        AbstractDao<SearchAddress, Long> searchAddressDao = daoSession.getSearchAddressDao();
        try {
            List<SearchAddress> list = searchAddressDao.queryBuilder().where(SearchAddressDao.Properties.Key.like("%" + key.toLowerCase() + "%")).build().list();
            if (!ListUtils.isEmpty(list)) {
                result = list.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns active rows in ascending priority, and never returns null. The current-location row
     * is created with priority 1 and the ads row with 3, so of those two the current row comes
     * first.
     */
    public List<Address> getActiveAddresses() {
        AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
        addressDao.detachAll();
        List<Address> list = addressDao.queryBuilder().where(AddressDao.Properties.IsActive.eq(true)).orderAsc(AddressDao.Properties.Priority).build().list();
        if (list == null) return new ArrayList<>();
        return list;
    }

    /**
     * Same as getActiveAddresses, with the ads row left out.
     */
    public List<Address> getActiveNonAdsAddresses() {
        AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
        addressDao.detachAll();
        List<Address> list = addressDao.queryBuilder().where(AddressDao.Properties.IsAds.eq(false), AddressDao.Properties.IsActive.eq(true)).orderAsc(AddressDao.Properties.Priority).build().list();
        if (list == null) return new ArrayList<>();
        return list;
    }

    /**
     * Returns active places that are neither current nor ads, ordered by creation time rather than
     * priority.
     */
    public List<Address> getNonCurrentAddresses() {
        List<Address> list;
        AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
        addressDao.detachAll();
        list = addressDao.queryBuilder().where(AddressDao.Properties.IsCurrentAddress.eq(false),
                AddressDao.Properties.IsAds.eq(false),
                AddressDao.Properties.IsActive.eq(true)).orderAsc(AddressDao.Properties.Created).build().list();
        if (list == null) return new ArrayList<>();
        return list;
    }

    /**
     * Unlike getCurrentAddress it also requires the row to be active. Neither of them detaches
     * cached objects first.
     */
    public Address getActiveCurrentAddress() {
        try {
            List<Address> addresses = daoSession.getAddressDao().queryBuilder().where(AddressDao.Properties.IsCurrentAddress.eq(true), AddressDao.Properties.IsActive.eq(true)).build().list();
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public Address getCurrentAddress() {
        try {
            List<Address> addresses = daoSession.getAddressDao().queryBuilder().where(AddressDao.Properties.IsCurrentAddress.eq(true)).build().list();
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Sorted by address name for listing.
     */
    public List<FamousCity> getFamousCities() {
        return daoSession.getFamousCityDao().queryBuilder().orderAsc(FamousCityDao.Properties.Address_name).list();
    }

    public List<LocalCity> getLocalCities() {
        return daoSession.getLocalCityDao().queryBuilder().list();
    }

    /**
     * Returns the first entity flagged IsData30Days for the address, or null; the detach forces a
     * fresh read.
     */
    public WeatherEntity getWeatherEntity30Days(long addressId) {
        if (daoSession != null) {
            AbstractDao<WeatherEntity, Long> weatherEntityDao = daoSession.getWeatherEntityDao();
            weatherEntityDao.detachAll();
            List<WeatherEntity> list = weatherEntityDao.queryBuilder().where(WeatherEntityDao.Properties.IsData30Days.eq(true), WeatherEntityDao.Properties.AddressId.eq(addressId)).build().list();
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * Follows the Address row's link, so it returns whatever entity saveAddressWeather last
     * attached, or null when the address is missing.
     */
    public WeatherEntity getWeatherEntityForAddress(long addressId) {
        Address address = getAddress(addressId);
        if (address == null) {
            return null;
        }
        return address.getWeatherEntity();
    }

    /**
     * The lookup key is the trio of flag, address and time written by saveHourlyByTimeWeather.
     */
    public WeatherEntity getHourlyByTimeWeatherEntity(long addressId, long time) {
        if (daoSession != null) {
            List<WeatherEntity> list = daoSession.getWeatherEntityDao().queryBuilder().where(WeatherEntityDao.Properties.IsHourlyByTime.eq(true), WeatherEntityDao.Properties.AddressId.eq(addressId), WeatherEntityDao.Properties.TimeHourlyByTime.eq(time)).build().list();
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * Acts only when the current row is active now, so a repeated call finds nothing and posts no
     * second event.
     */
    public void deactivateCurrentAddress() {
        try {
            Address currenAddress = getActiveCurrentAddress();
            if (currenAddress != null) {
                Logger.info("");
                currenAddress.setIsActive(false);
                AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
                addressDao.detachAll();
                addressDao.update(currenAddress);
                EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * At most one ads row is added here: if one already exists nothing happens, and unique()
     * throws if several exist. The new row has no address or coordinates, priority 3 and is
     * active.
     */
    public void addAdsAddress() {
        AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
        if (addressDao.queryBuilder().where(AddressDao.Properties.IsAds.eq(true)).unique() != null) {
            return;
        }
        Address address = new Address();
        address.setCreated(System.currentTimeMillis());
        address.setIsActive(true);
        address.setPriority(3);
        address.setIsAds(true);
        addressDao.insert(address);
        EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));
    }

    /**
     * Inserts the placeholder current-location row at 0,0 with the localized label.
     * updateCurrentLocation treats exactly 0,0 as unset and replaces it with the first address it
     * receives. This method does not set the row active.
     */
    public void addCurrentLocationAddress() {
        Address address = new Address();
        address.setPriority(1);
        address.setIsCurrentAddress(true);
        address.setUpdated(System.currentTimeMillis());
        address.setCreated(System.currentTimeMillis());
        address.setFormattedAddress(context.getString(R.string.lbl_current_location));
        address.setLatitude(0.0);
        address.setLongitude(0.0);

        daoSession.getAddressDao().insert(address);
        EventBus.getDefault().post(new Event(EventType.CURRENT_LOCATION_DATA_CHANGED));
    }

    /**
     * Same log-and-swallow handling as saveLocalCity.
     */
    public void saveFamousCity(FamousCity famousCity) {
        if (daoSession != null) {
            try {
                daoSession.getFamousCityDao().save(famousCity);
            } catch (Exception ex) {
                Logger.info("Exception: " + famousCity.getAddress_name());
            }
        }
    }
}
