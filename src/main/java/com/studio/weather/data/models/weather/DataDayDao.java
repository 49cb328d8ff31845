/*
 * Maps DataDay objects to rows of the SQLite table DATA_DAY through the greenDAO AbstractDao base
 * class, which calls the hooks here when it inserts, loads, refreshes or updates. Each column has
 * one ordinal, and that ordinal has to line up in four places: the Properties entry, the column
 * order in createTable, the statement parameter (ordinal + 1) in both bindValues methods, and the
 * cursor column (offset + ordinal) in both readEntity methods. Nullable String and Long fields are
 * checked for null on the way in and out, while primitive fields go straight through to NOT NULL
 * columns. _queryDaily_Data keeps one compiled query on the DAO, filtered by DAILY_ID and ordered
 * by TIME, and reuses it for every call.
 */
package com.studio.weather.data.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.studio.weather.data.models.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DATA_DAY".
*/
public class DataDayDao extends AbstractDao<DataDay, Long> {

    /**
     * The same name is written in quotes in createTable and dropTable, so a rename has to change
     * all three places.
     */
    public static final String TABLENAME = "DATA_DAY";

    /**
     * Properties of entity DataDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boxed Long type lets the key be null until an insert assigns it, and the column name
         * "_id" is what createTable declares as the AUTOINCREMENT primary key; ordinal 0 means
         * cursor column offset + 0 and statement parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, so the column is NOT NULL and is never null-checked; _queryDaily_Data
         * filters on this column.
         */
        public final static Property DailyId = new Property(1, long.class, "dailyId", false, "DAILY_ID");
        public final static Property SunsetTime = new Property(2, long.class, "sunsetTime", false, "SUNSET_TIME");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Summary = new Property(4, String.class, "summary", false, "SUMMARY");
        /**
         * A double-typed property gives a REAL NOT NULL column, is written with bindDouble and is
         * read with getDouble, so changing a property's Java type means changing the DDL, both
         * bind methods and both read methods to match.
         */
        public final static Property TemperatureMinTime = new Property(5, double.class, "temperatureMinTime", false, "TEMPERATURE_MIN_TIME");
        public final static Property PrecipIntensityMaxTime = new Property(6, double.class, "precipIntensityMaxTime", false, "PRECIP_INTENSITY_MAX_TIME");
        public final static Property Visibility = new Property(7, double.class, "visibility", false, "VISIBILITY");
        /**
         * String-typed properties such as this one map to TEXT columns that accept NULL, and the
         * bind and read code checks each of them for null.
         */
        public final static Property PrecipIntensity = new Property(8, String.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property PrecipIntensityMax = new Property(9, String.class, "precipIntensityMax", false, "PRECIP_INTENSITY_MAX");
        public final static Property Ozone = new Property(10, String.class, "ozone", false, "OZONE");
        public final static Property Time = new Property(11, long.class, "time", false, "TIME");
        public final static Property ApparentTemperatureMaxTime = new Property(12, String.class, "apparentTemperatureMaxTime", false, "APPARENT_TEMPERATURE_MAX_TIME");
        public final static Property TemperatureMaxTime = new Property(13, double.class, "temperatureMaxTime", false, "TEMPERATURE_MAX_TIME");
        public final static Property Pressure = new Property(14, double.class, "pressure", false, "PRESSURE");
        public final static Property CloudCover = new Property(15, String.class, "cloudCover", false, "CLOUD_COVER");
        public final static Property ApparentTemperatureMinTime = new Property(16, String.class, "apparentTemperatureMinTime", false, "APPARENT_TEMPERATURE_MIN_TIME");
        public final static Property TemperatureMin = new Property(17, double.class, "temperatureMin", false, "TEMPERATURE_MIN");
        public final static Property PrecipType = new Property(18, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property DewPoint = new Property(19, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property SunriseTime = new Property(20, long.class, "sunriseTime", false, "SUNRISE_TIME");
        public final static Property WindSpeed = new Property(21, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property Humidity = new Property(22, double.class, "humidity", false, "HUMIDITY");
        public final static Property MoonPhase = new Property(23, double.class, "moonPhase", false, "MOON_PHASE");
        public final static Property ApparentTemperatureMax = new Property(24, double.class, "apparentTemperatureMax", false, "APPARENT_TEMPERATURE_MAX");
        public final static Property WindBearing = new Property(25, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property PrecipProbability = new Property(26, String.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property ApparentTemperatureMin = new Property(27, String.class, "apparentTemperatureMin", false, "APPARENT_TEMPERATURE_MIN");
        public final static Property TemperatureMax = new Property(28, double.class, "temperatureMax", false, "TEMPERATURE_MAX");
        /**
         * The float value is widened to double by bindDouble, stored as REAL, and read back with
         * getFloat, which narrows it again.
         */
        public final static Property UvIndex = new Property(29, float.class, "uvIndex", false, "UV_INDEX");
    }

    /**
     * Built on the first call to _queryDaily_Data and then reused; it is assigned only inside the
     * synchronized block there.
     */
    private Query<DataDay> daily_DataQuery;

    /**
     * Builds the DAO without a session, so only the config is passed to the base class.
     */
    public DataDayDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO is created by a DaoSession, which the base class keeps for session-wide
     * work.
     */
    public DataDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS \"DATA_DAY\" (",
        // so it does nothing when the table already exists; with false it fails if the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns have to stay in ordinal order, because readEntity reads by position rather than
        // by name; primitive properties get NOT NULL and String ones do not.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DAILY_ID\" INTEGER NOT NULL ," + // 1: dailyId
                "\"SUNSET_TIME\" INTEGER NOT NULL ," + // 2: sunsetTime
                "\"ICON\" TEXT," + // 3: icon
                "\"SUMMARY\" TEXT," + // 4: summary
                "\"TEMPERATURE_MIN_TIME\" REAL NOT NULL ," + // 5: temperatureMinTime
                "\"PRECIP_INTENSITY_MAX_TIME\" REAL NOT NULL ," + // 6: precipIntensityMaxTime
                "\"VISIBILITY\" REAL NOT NULL ," + // 7: visibility
                "\"PRECIP_INTENSITY\" TEXT," + // 8: precipIntensity
                "\"PRECIP_INTENSITY_MAX\" TEXT," + // 9: precipIntensityMax
                "\"OZONE\" TEXT," + // 10: ozone
                "\"TIME\" INTEGER NOT NULL ," + // 11: time
                "\"APPARENT_TEMPERATURE_MAX_TIME\" TEXT," + // 12: apparentTemperatureMaxTime
                "\"TEMPERATURE_MAX_TIME\" REAL NOT NULL ," + // 13: temperatureMaxTime
                "\"PRESSURE\" REAL NOT NULL ," + // 14: pressure
                "\"CLOUD_COVER\" TEXT," + // 15: cloudCover
                "\"APPARENT_TEMPERATURE_MIN_TIME\" TEXT," + // 16: apparentTemperatureMinTime
                "\"TEMPERATURE_MIN\" REAL NOT NULL ," + // 17: temperatureMin
                "\"PRECIP_TYPE\" TEXT," + // 18: precipType
                "\"DEW_POINT\" REAL NOT NULL ," + // 19: dewPoint
                "\"SUNRISE_TIME\" INTEGER NOT NULL ," + // 20: sunriseTime
                "\"WIND_SPEED\" REAL NOT NULL ," + // 21: windSpeed
                "\"HUMIDITY\" REAL NOT NULL ," + // 22: humidity
                "\"MOON_PHASE\" REAL NOT NULL ," + // 23: moonPhase
                "\"APPARENT_TEMPERATURE_MAX\" REAL NOT NULL ," + // 24: apparentTemperatureMax
                "\"WIND_BEARING\" REAL NOT NULL ," + // 25: windBearing
                "\"PRECIP_PROBABILITY\" TEXT," + // 26: precipProbability
                "\"APPARENT_TEMPERATURE_MIN\" TEXT," + // 27: apparentTemperatureMin
                "\"TEMPERATURE_MAX\" REAL NOT NULL ," + // 28: temperatureMax
                "\"UV_INDEX\" REAL NOT NULL );"); // 29: uvIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this runs DROP TABLE "DATA_DAY", which SQLite rejects with an error
        // when the table is missing; true adds IF EXISTS so that case does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataDay entity) {
        // Compiled statements are reused across entities, and null fields below are skipped rather
        // than bound, so without clearing, a slot would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite picks the next AUTOINCREMENT value on
        // insert; a set id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter indexes are 1-based, one more than the property ordinal: DailyId has ordinal 1
        // and so is bound at 2.
        stmt.bindLong(2, entity.getDailyId());
        stmt.bindLong(3, entity.getSunsetTime());
 
        // Skipping the bind for a null String leaves the slot NULL after clearBindings, which the
        // TEXT column allows.
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(5, summary);
        }
        stmt.bindDouble(6, entity.getTemperatureMinTime());
        stmt.bindDouble(7, entity.getPrecipIntensityMaxTime());
        stmt.bindDouble(8, entity.getVisibility());
 
        String precipIntensity = entity.getPrecipIntensity();
        if (precipIntensity != null) {
            stmt.bindString(9, precipIntensity);
        }
 
        String precipIntensityMax = entity.getPrecipIntensityMax();
        if (precipIntensityMax != null) {
            stmt.bindString(10, precipIntensityMax);
        }
 
        String ozone = entity.getOzone();
        if (ozone != null) {
            stmt.bindString(11, ozone);
        }
        // Time has ordinal 11, so it goes to parameter 12, between the OZONE and
        // APPARENT_TEMPERATURE_MAX_TIME slots.
        stmt.bindLong(12, entity.getTime());
 
        String apparentTemperatureMaxTime = entity.getApparentTemperatureMaxTime();
        if (apparentTemperatureMaxTime != null) {
            stmt.bindString(13, apparentTemperatureMaxTime);
        }
        stmt.bindDouble(14, entity.getTemperatureMaxTime());
        stmt.bindDouble(15, entity.getPressure());
 
        String cloudCover = entity.getCloudCover();
        if (cloudCover != null) {
            stmt.bindString(16, cloudCover);
        }
 
        String apparentTemperatureMinTime = entity.getApparentTemperatureMinTime();
        if (apparentTemperatureMinTime != null) {
            stmt.bindString(17, apparentTemperatureMinTime);
        }
        stmt.bindDouble(18, entity.getTemperatureMin());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(19, precipType);
        }
        stmt.bindDouble(20, entity.getDewPoint());
        stmt.bindLong(21, entity.getSunriseTime());
        stmt.bindDouble(22, entity.getWindSpeed());
        stmt.bindDouble(23, entity.getHumidity());
        stmt.bindDouble(24, entity.getMoonPhase());
        stmt.bindDouble(25, entity.getApparentTemperatureMax());
        stmt.bindDouble(26, entity.getWindBearing());
 
        String precipProbability = entity.getPrecipProbability();
        if (precipProbability != null) {
            stmt.bindString(27, precipProbability);
        }
 
        String apparentTemperatureMin = entity.getApparentTemperatureMin();
        if (apparentTemperatureMin != null) {
            stmt.bindString(28, apparentTemperatureMin);
        }
        stmt.bindDouble(29, entity.getTemperatureMax());
        // The float uvIndex is widened to double here, which matches the REAL UV_INDEX column.
        stmt.bindDouble(30, entity.getUvIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataDay entity) {
        // Same mapping as the DatabaseStatement version, for Android's SQLiteStatement; the base
        // class can use either, so both have to be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDailyId());
        stmt.bindLong(3, entity.getSunsetTime());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(5, summary);
        }
        stmt.bindDouble(6, entity.getTemperatureMinTime());
        stmt.bindDouble(7, entity.getPrecipIntensityMaxTime());
        stmt.bindDouble(8, entity.getVisibility());
 
        String precipIntensity = entity.getPrecipIntensity();
        if (precipIntensity != null) {
            stmt.bindString(9, precipIntensity);
        }
 
        String precipIntensityMax = entity.getPrecipIntensityMax();
        if (precipIntensityMax != null) {
            stmt.bindString(10, precipIntensityMax);
        }
 
        String ozone = entity.getOzone();
        if (ozone != null) {
            stmt.bindString(11, ozone);
        }
        stmt.bindLong(12, entity.getTime());
 
        String apparentTemperatureMaxTime = entity.getApparentTemperatureMaxTime();
        if (apparentTemperatureMaxTime != null) {
            stmt.bindString(13, apparentTemperatureMaxTime);
        }
        stmt.bindDouble(14, entity.getTemperatureMaxTime());
        stmt.bindDouble(15, entity.getPressure());
 
        String cloudCover = entity.getCloudCover();
        if (cloudCover != null) {
            stmt.bindString(16, cloudCover);
        }
 
        String apparentTemperatureMinTime = entity.getApparentTemperatureMinTime();
        if (apparentTemperatureMinTime != null) {
            stmt.bindString(17, apparentTemperatureMinTime);
        }
        stmt.bindDouble(18, entity.getTemperatureMin());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(19, precipType);
        }
        stmt.bindDouble(20, entity.getDewPoint());
        stmt.bindLong(21, entity.getSunriseTime());
        stmt.bindDouble(22, entity.getWindSpeed());
        stmt.bindDouble(23, entity.getHumidity());
        stmt.bindDouble(24, entity.getMoonPhase());
        stmt.bindDouble(25, entity.getApparentTemperatureMax());
        stmt.bindDouble(26, entity.getWindBearing());
 
        String precipProbability = entity.getPrecipProbability();
        if (precipProbability != null) {
            stmt.bindString(27, precipProbability);
        }
 
        String apparentTemperatureMin = entity.getApparentTemperatureMin();
        if (apparentTemperatureMin != null) {
            stmt.bindString(28, apparentTemperatureMin);
        }
        stmt.bindDouble(29, entity.getTemperatureMax());
        stmt.bindDouble(30, entity.getUvIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the first column of this entity in the cursor, which is non-zero when its
        // columns follow other columns in a row; the key sits at offset + 0 and comes back as null
        // when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataDay readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order, matching the DataDay constructor. Primitive
        // columns are read without null checks because createTable declares them NOT NULL, and
        // String columns turn SQL NULL into Java null.
        DataDay entity = new DataDay(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // dailyId
            cursor.getLong(offset + 2), // sunsetTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // summary
            cursor.getDouble(offset + 5), // temperatureMinTime
            cursor.getDouble(offset + 6), // precipIntensityMaxTime
            cursor.getDouble(offset + 7), // visibility
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // precipIntensity
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // precipIntensityMax
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ozone
            cursor.getLong(offset + 11), // time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // apparentTemperatureMaxTime
            cursor.getDouble(offset + 13), // temperatureMaxTime
            cursor.getDouble(offset + 14), // pressure
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cloudCover
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // apparentTemperatureMinTime
            cursor.getDouble(offset + 17), // temperatureMin
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // precipType
            cursor.getDouble(offset + 19), // dewPoint
            cursor.getLong(offset + 20), // sunriseTime
            cursor.getDouble(offset + 21), // windSpeed
            cursor.getDouble(offset + 22), // humidity
            cursor.getDouble(offset + 23), // moonPhase
            cursor.getDouble(offset + 24), // apparentTemperatureMax
            cursor.getDouble(offset + 25), // windBearing
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // precipProbability
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // apparentTemperatureMin
            cursor.getDouble(offset + 28), // temperatureMax
            cursor.getFloat(offset + 29) // uvIndex
        );
        // A new instance is returned each time; readEntity(cursor, entity, offset) below fills an
        // existing instance instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataDay entity, int offset) {
        // Overwrites every field of the given entity from the cursor, including the id, using the
        // same offset + ordinal positions as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDailyId(cursor.getLong(offset + 1));
        entity.setSunsetTime(cursor.getLong(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSummary(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTemperatureMinTime(cursor.getDouble(offset + 5));
        entity.setPrecipIntensityMaxTime(cursor.getDouble(offset + 6));
        entity.setVisibility(cursor.getDouble(offset + 7));
        entity.setPrecipIntensity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPrecipIntensityMax(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOzone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTime(cursor.getLong(offset + 11));
        entity.setApparentTemperatureMaxTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTemperatureMaxTime(cursor.getDouble(offset + 13));
        entity.setPressure(cursor.getDouble(offset + 14));
        entity.setCloudCover(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setApparentTemperatureMinTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTemperatureMin(cursor.getDouble(offset + 17));
        entity.setPrecipType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDewPoint(cursor.getDouble(offset + 19));
        entity.setSunriseTime(cursor.getLong(offset + 20));
        entity.setWindSpeed(cursor.getDouble(offset + 21));
        entity.setHumidity(cursor.getDouble(offset + 22));
        entity.setMoonPhase(cursor.getDouble(offset + 23));
        entity.setApparentTemperatureMax(cursor.getDouble(offset + 24));
        entity.setWindBearing(cursor.getDouble(offset + 25));
        entity.setPrecipProbability(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setApparentTemperatureMin(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTemperatureMax(cursor.getDouble(offset + 28));
        // getFloat matches the float UvIndex property, which bindValues stored as a double.
        entity.setUvIndex(cursor.getFloat(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DataDay entity, long rowId) {
        // Copies the rowid chosen by SQLite into the entity, so a later update or delete of the
        // same object can find its row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DataDay entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataDay entity) {
        // The entity must not be null here; a null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to issue UPDATE statements that are keyed on _id.
        return true;
    }
    
    /** Internal query returning the DataDay rows that belong to one dailyId, ordered by time. */
    public List<DataDay> _queryDaily_Data(long dailyId) {
        // Locking on the DAO means concurrent first calls build the query only once, and no thread
        // sees it half assigned.
        synchronized (this) {
            if (daily_DataQuery == null) {
                QueryBuilder<DataDay> queryBuilder = queryBuilder();
                // eq(null) reserves a parameter slot in the WHERE clause; its real value is set
                // per call through setParameter(0, ...), which is what lets one cached query serve
                // every dailyId.
                queryBuilder.where(Properties.DailyId.eq(null));
                // Raw ordering uses the table alias T from greenDAO's generated SELECT and the
                // quoted column name, so it must change if the TIME column is renamed.
                queryBuilder.orderRaw("T.'TIME' ASC");
                daily_DataQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so a parameter set on one
        // thread does not change a query running on another.
        Query<DataDay> query = daily_DataQuery.forCurrentThread();
        // Index 0 is the first placeholder, the DAILY_ID condition; for dailyId 5 the list holds
        // rows with DAILY_ID = 5, ordered by ascending TIME.
        query.setParameter(0, dailyId);
        // Loads every matching row into a list at once, and a dailyId with no rows gives an empty
        // list.
        return query.list();
    }

}
