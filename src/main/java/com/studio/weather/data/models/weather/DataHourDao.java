/*
 * Stores DataHour entries in the DATA_HOUR table and loads the hourly list for one parent.
 * Properties gives each of the nineteen columns an ordinal; bindValues uses that ordinal plus one
 * as its parameter index and readEntity uses it as its cursor offset, so Properties, both bind
 * methods, both read methods and createTable must stay in step. _queryHourly_Data builds one
 * query, ordered by time, on first use and then reuses it with a new hourlyId on each call. Unlike
 * DailyDao it keeps no session, because DataHour holds no relations of its own.
 */
package com.studio.weather.data.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.studio.weather.data.models.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DATA_HOUR".
*/
public class DataHourDao extends AbstractDao<DataHour, Long> {

    public static final String TABLENAME = "DATA_HOUR";

    /**
     * Properties of entity DataHour.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor offset n in readEntity and parameter n+1 in bindValues; e.g.
         * Temperature is 8, read at offset+8 and bound at index 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Join column for the Hourly relation; _queryHourly_Data filters on it.
         */
        public final static Property HourlyId = new Property(1, long.class, "hourlyId", false, "HOURLY_ID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property PrecipIntensity = new Property(5, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property PrecipProbability = new Property(6, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property PrecipType = new Property(7, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property Temperature = new Property(8, double.class, "temperature", false, "TEMPERATURE");
        public final static Property ApparentTemperature = new Property(9, double.class, "apparentTemperature", false, "APPARENT_TEMPERATURE");
        public final static Property DewPoint = new Property(10, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property Humidity = new Property(11, double.class, "humidity", false, "HUMIDITY");
        public final static Property Pressure = new Property(12, double.class, "pressure", false, "PRESSURE");
        public final static Property WindSpeed = new Property(13, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property WindBearing = new Property(14, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property CloudCover = new Property(15, String.class, "cloudCover", false, "CLOUD_COVER");
        /**
         * Declared float but written with bindDouble into a REAL column and read back with
         * getFloat, so each value goes through a float-to-double-to-float round trip.
         */
        public final static Property UvIndex = new Property(16, float.class, "uvIndex", false, "UV_INDEX");
        public final static Property Visibility = new Property(17, double.class, "visibility", false, "VISIBILITY");
        public final static Property Ozone = new Property(18, double.class, "ozone", false, "OZONE");
    }

    /**
     * Built lazily under the DAO's lock by _queryHourly_Data and then shared; each call works on a
     * per-thread copy, not on this instance.
     */
    private Query<DataHour> hourly_DataQuery;

    public DataHourDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is only passed to the base class; nothing here keeps it, since DataHour has no
     * session hook to attach.
     */
    public DataHourDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Every primitive field becomes a NOT NULL column and every String field becomes nullable
        // TEXT; readEntity relies on this split when it skips the isNull check for primitives.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_HOUR\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOURLY_ID\" INTEGER NOT NULL ," + // 1: hourlyId
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"ICON\" TEXT," + // 4: icon
                "\"PRECIP_INTENSITY\" REAL NOT NULL ," + // 5: precipIntensity
                "\"PRECIP_PROBABILITY\" REAL NOT NULL ," + // 6: precipProbability
                "\"PRECIP_TYPE\" TEXT," + // 7: precipType
                "\"TEMPERATURE\" REAL NOT NULL ," + // 8: temperature
                "\"APPARENT_TEMPERATURE\" REAL NOT NULL ," + // 9: apparentTemperature
                "\"DEW_POINT\" REAL NOT NULL ," + // 10: dewPoint
                "\"HUMIDITY\" REAL NOT NULL ," + // 11: humidity
                "\"PRESSURE\" REAL NOT NULL ," + // 12: pressure
                "\"WIND_SPEED\" REAL NOT NULL ," + // 13: windSpeed
                "\"WIND_BEARING\" REAL NOT NULL ," + // 14: windBearing
                "\"CLOUD_COVER\" TEXT," + // 15: cloudCover
                "\"UV_INDEX\" REAL NOT NULL ," + // 16: uvIndex
                "\"VISIBILITY\" REAL NOT NULL ," + // 17: visibility
                "\"OZONE\" REAL NOT NULL );"); // 18: ozone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_HOUR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataHour entity) {
        // Clearing first makes skipped null strings bind as SQL NULL, not as the previous row's
        // values; primitive fields are always bound, matching their NOT NULL columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Index 2 holds the parent key; a DataHour built with the no-argument constructor carries
        // 0 here.
        stmt.bindLong(2, entity.getHourlyId());
        stmt.bindLong(3, entity.getTime());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindDouble(6, entity.getPrecipIntensity());
        stmt.bindDouble(7, entity.getPrecipProbability());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(8, precipType);
        }
        stmt.bindDouble(9, entity.getTemperature());
        stmt.bindDouble(10, entity.getApparentTemperature());
        stmt.bindDouble(11, entity.getDewPoint());
        stmt.bindDouble(12, entity.getHumidity());
        stmt.bindDouble(13, entity.getPressure());
        stmt.bindDouble(14, entity.getWindSpeed());
        stmt.bindDouble(15, entity.getWindBearing());
 
        String cloudCover = entity.getCloudCover();
        if (cloudCover != null) {
            stmt.bindString(16, cloudCover);
        }
        // The float widens to double for binding.
        stmt.bindDouble(17, entity.getUvIndex());
        stmt.bindDouble(18, entity.getVisibility());
        stmt.bindDouble(19, entity.getOzone());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataHour entity) {
        // Mirrors the DatabaseStatement version above; keep both in step with the column list.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHourlyId());
        stmt.bindLong(3, entity.getTime());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindDouble(6, entity.getPrecipIntensity());
        stmt.bindDouble(7, entity.getPrecipProbability());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(8, precipType);
        }
        stmt.bindDouble(9, entity.getTemperature());
        stmt.bindDouble(10, entity.getApparentTemperature());
        stmt.bindDouble(11, entity.getDewPoint());
        stmt.bindDouble(12, entity.getHumidity());
        stmt.bindDouble(13, entity.getPressure());
        stmt.bindDouble(14, entity.getWindSpeed());
        stmt.bindDouble(15, entity.getWindBearing());
 
        String cloudCover = entity.getCloudCover();
        if (cloudCover != null) {
            stmt.bindString(16, cloudCover);
        }
        stmt.bindDouble(17, entity.getUvIndex());
        stmt.bindDouble(18, entity.getVisibility());
        stmt.bindDouble(19, entity.getOzone());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this entity's columns start partway along a row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataHour readEntity(Cursor cursor, int offset) {
        // Arguments follow DataHour's constructor order; only the id and the four text columns can
        // be null, and the rest are read directly as numbers.
        DataHour entity = new DataHour( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // hourlyId
            cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.getDouble(offset + 5), // precipIntensity
            cursor.getDouble(offset + 6), // precipProbability
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // precipType
            cursor.getDouble(offset + 8), // temperature
            cursor.getDouble(offset + 9), // apparentTemperature
            cursor.getDouble(offset + 10), // dewPoint
            cursor.getDouble(offset + 11), // humidity
            cursor.getDouble(offset + 12), // pressure
            cursor.getDouble(offset + 13), // windSpeed
            cursor.getDouble(offset + 14), // windBearing
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cloudCover
            cursor.getFloat(offset + 16), // uvIndex
            cursor.getDouble(offset + 17), // visibility
            cursor.getDouble(offset + 18) // ozone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataHour entity, int offset) {
        // Refills an existing instance in place, column by column, with the same null rules as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHourlyId(cursor.getLong(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrecipIntensity(cursor.getDouble(offset + 5));
        entity.setPrecipProbability(cursor.getDouble(offset + 6));
        entity.setPrecipType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTemperature(cursor.getDouble(offset + 8));
        entity.setApparentTemperature(cursor.getDouble(offset + 9));
        entity.setDewPoint(cursor.getDouble(offset + 10));
        entity.setHumidity(cursor.getDouble(offset + 11));
        entity.setPressure(cursor.getDouble(offset + 12));
        entity.setWindSpeed(cursor.getDouble(offset + 13));
        entity.setWindBearing(cursor.getDouble(offset + 14));
        entity.setCloudCover(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUvIndex(cursor.getFloat(offset + 16));
        entity.setVisibility(cursor.getDouble(offset + 17));
        entity.setOzone(cursor.getDouble(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DataHour entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity now has a key for later update or
        // delete.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataHour entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataHour entity) {
        // Requires a non-null entity; a null id marks an entity with no key yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets update be used on DataHour rows.
        return true;
    }

    /** Internal query to resolve the "data" to-many relationship of Hourly. */
    public List<DataHour> _queryHourly_Data(long hourlyId) {
        // Synchronizing on the DAO means concurrent first calls build the shared query only once.
        synchronized (this) {
            if (hourly_DataQuery == null) {
                QueryBuilder<DataHour> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder; the real hourlyId is set on each
                // call below.
                queryBuilder.where(Properties.HourlyId.eq(null));
                // Raw order clause on the builder's table alias T, giving rows with the earliest
                // time first.
                queryBuilder.orderRaw("T.'TIME' ASC");
                hourly_DataQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for this thread, so setting its parameter cannot clash
        // with another thread using the same query.
        Query<DataHour> query = hourly_DataQuery.forCurrentThread();
        // Example: hourlyId 7 yields the DATA_HOUR rows whose HOURLY_ID is 7, sorted by TIME
        // ascending; with no match the list is empty.
        query.setParameter(0, hourlyId);
        return query.list();
    }

}
