/*
 * These Robolectric tests run against the database that AppContainer's repository uses, reset
 * before each test. The first test saves one forecast for one address and reads every part of it
 * back. The second deletes the address and counts the rows left in every weather table. The third
 * builds a version-2 database by dropping tables and columns from the current schema and stores an
 * address in it. It then opens that database through DatabaseUpgradeHelper and checks that the
 * address survives and that a full forecast, alerts included, can still be saved.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.util.JsonUtils;

import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.AppSettingsDao;
import com.studio.weather.data.models.DaoMaster;
import com.studio.weather.data.models.weather.WeatherEntity;

import core.AppContainer;
import core.TestDatabase;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The weather database: saved locations keep their weather, and an old schema is upgraded. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDataRepositoryTest {

    @Before
    public void openFreshDatabase() throws Exception {
        // The assertions on get(0) and on empty tables rely on each test starting without rows
        // left by another.
        TestDatabase.reset();
    }

    /**
     * The forecast has a current temperature of 46.4, two hourly entries, a daily maximum of 48.2,
     * one alert and an offset of 1.
     */
    private static final String FORECAST = "{\"latitude\":48.85,\"longitude\":2.35,\"offset\":1,"
            + "\"currently\":{\"time\":1765900000,\"summary\":\"Light rain\",\"icon\":\"rain\",\"temperature\":46.4,"
            + "\"humidity\":0.81,\"pressure\":1012.5,\"windSpeed\":9.2},"
            + "\"hourly\":{\"summary\":\"Rain\",\"icon\":\"rain\",\"data\":[{\"time\":1765900000,\"temperature\":46.4},"
            + "{\"time\":1765903600,\"temperature\":45.1}]},"
            + "\"daily\":{\"summary\":\"Rain all week\",\"icon\":\"rain\",\"data\":[{\"time\":1765843200,"
            + "\"temperatureMax\":48.2,\"temperatureMin\":39.0}]},"
            + "\"alerts\":[{\"title\":\"Wind warning\",\"time\":1765900000,\"expires\":1765990000}]}";

    /**
     * The address is marked active so that getActiveAddresses returns it.
     */
    private static Address newAddress(String name) {
        Address address = new Address();
        address.setFormattedAddress(name);
        address.setLatitude(48.85);
        address.setLongitude(2.35);
        address.setIsActive(true);
        return address;
    }

    @Test
    public void savedAddressComesBackWithItsWeather() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherDataRepository repository = AppContainer.getInstance().getRepository(app);
        Address paris = newAddress("Paris, France");
        // The id used below is read from paris after the insert, so the insert must fill it in.
        repository.insertAddress(paris);
        repository.saveAddressWeather(paris.getId(), JsonUtils.fromJson(FORECAST, WeatherEntity.class));

        WeatherEntity weather = repository.getWeatherEntityForAddress(paris.getId());
        assertEquals(46.4, weather.getCurrently().getTemperature(), 0.001);
        assertEquals(2, weather.getHourly().getData().size());
        assertEquals(48.2, weather.getDaily().getFirstDataDaySafety().getTemperatureMax(), 0.001);
        assertEquals("Wind warning", weather.getAlerts().get(0).getTitle());
        // An offset of 1 becomes 1 × 3600 × 1000 = 3,600,000 milliseconds.
        assertEquals(3_600_000, weather.getOffsetMillis());
        assertEquals("Paris, France", repository.getActiveAddresses().get(0).getFormattedAddress());
    }

    @Test
    public void deletedAddressLeavesNoWeatherRows() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherDataRepository repository = AppContainer.getInstance().getRepository(app);
        Address paris = newAddress("Paris, France");
        repository.insertAddress(paris);
        repository.saveAddressWeather(paris.getId(), JsonUtils.fromJson(FORECAST, WeatherEntity.class));

        repository.deleteAddress(paris);
        // The same database file is opened by name, so the rows are counted directly rather than
        // through the DAOs.
        SQLiteDatabase db = app.openOrCreateDatabase(AppContainer.DATABASE_NAME, 0, null);
        for (String table : new String[]{"WEATHER_ENTITY", "CURRENTLY", "HOURLY", "DATA_HOUR", "DAILY", "DATA_DAY", "ALERT"}) {
            // The table name is the assertion message, so a failure names the table that still
            // holds rows.
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
        }
    }

    @Test
    public void upgradeFromSchemaTwoKeepsTheAddresses() {
        Application app = RuntimeEnvironment.getApplication();
        // A separate file keeps the upgrade test away from the database the other tests use.
        String name = "upgrade_test_db";
        // a version-2 database: the tables of the time, less what migrations 3 to 8 add
        SQLiteDatabase old = app.openOrCreateDatabase(name, 0, null);
        StandardDatabase db = new StandardDatabase(old);
        // The current tables are created in full, then stripped of what later migrations add.
        DaoMaster.createAllTables(db, false);
        old.execSQL("DROP TABLE ALERT");
        for (String column : new String[]{"IS_HOURLY_BY_TIME", "TIME_HOURLY_BY_TIME", "LANGUAGE", "IS_DATA30_DAYS"}) {
            old.execSQL("ALTER TABLE WEATHER_ENTITY DROP COLUMN " + column);
        }
        old.execSQL("ALTER TABLE " + AppSettingsDao.TABLENAME + " DROP COLUMN PRESSURE");
        old.execSQL("ALTER TABLE " + AppSettingsDao.TABLENAME + " DROP COLUMN PRECIPITATION");
        old.execSQL("ALTER TABLE DATA_HOUR DROP COLUMN UV_INDEX");
        // The row is inserted with raw SQL because the DAOs expect the current columns. IS_ACTIVE
        // is 1 so that the address counts as active after the upgrade.
        old.execSQL("INSERT INTO ADDRESS (FORMATTED_ADDRESS, LATITUDE, LONGITUDE, IS_CURRENT_ADDRESS, IS_ACTIVE,"
                + " IS_ADS, PRIORITY, CREATED, UPDATED, FROM_LOCATION_SERVICE) VALUES (?, 48.85, 2.35, 0, 1, 0, 0, 0, 0, 0)",
                new Object[]{"Paris, France"});
        // A stored version of 2 makes the helper run its upgrade when the file is next opened.
        old.setVersion(2);
        // The file is closed so that the helper opens it anew.
        old.close();

        // getWritableDb is where the upgrade from version 2 runs.
        DaoMaster master = new DaoMaster(new DatabaseUpgradeHelper(app, name).getWritableDb());
        WeatherDataRepository repository = new WeatherDataRepository(app, master.newSession());
        List<Address> addresses = repository.getActiveAddresses();
        assertEquals(1, addresses.size());
        assertEquals("Paris, France", addresses.get(0).getFormattedAddress());
        // the upgraded tables take a full forecast
        repository.saveAddressWeather(addresses.get(0).getId(), JsonUtils.fromJson(FORECAST, WeatherEntity.class));
        // The alert can only be saved and read back if the upgrade recreated the ALERT table
        // dropped above.
        assertNotNull(repository.getWeatherEntityForAddress(addresses.get(0).getId()).getAlerts().get(0));
    }
}
