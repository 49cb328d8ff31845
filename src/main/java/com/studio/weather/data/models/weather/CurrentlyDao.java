/*
 * Maps Currently objects to the CURRENTLY table through greenDAO's AbstractDao. bindValues writes
 * 18 fields into statement parameters 1 to 18, readKey and readEntity read them from cursor
 * columns offset to offset+17, and updateKeyAfterInsert copies the new row id into the entity
 * after an insert. The Properties ordinals, the CREATE TABLE column order, the bind indices and
 * the cursor offsets all follow one sequence, so adding a field needs a matching change in each of
 * these places. Unlike AlertDao and SearchAddressEntityDao, it has no relation query.
 */
package com.studio.weather.data.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.studio.weather.data.models.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CURRENTLY".
*/
public class CurrentlyDao extends AbstractDao<Currently, Long> {

    public static final String TABLENAME = "CURRENTLY";

    /**
     * Properties of entity Currently.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Has ordinal 0 and the primary-key flag set to true. The column name _id differs from the
         * field name id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Summary = new Property(2, String.class, "summary", false, "SUMMARY");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property PrecipIntensity = new Property(4, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property PrecipProbability = new Property(5, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property PrecipType = new Property(6, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property Temperature = new Property(7, double.class, "temperature", false, "TEMPERATURE");
        public final static Property ApparentTemperature = new Property(8, double.class, "apparentTemperature", false, "APPARENT_TEMPERATURE");
        public final static Property DewPoint = new Property(9, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property Humidity = new Property(10, double.class, "humidity", false, "HUMIDITY");
        public final static Property Pressure = new Property(11, double.class, "pressure", false, "PRESSURE");
        public final static Property WindSpeed = new Property(12, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property WindBearing = new Property(13, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property CloudCover = new Property(14, String.class, "cloudCover", false, "CLOUD_COVER");
        /**
         * Declared as float.class to match the entity's float field, even though the column is
         * REAL.
         */
        public final static Property UvIndex = new Property(15, float.class, "uvIndex", false, "UV_INDEX");
        public final static Property Visibility = new Property(16, double.class, "visibility", false, "VISIBILITY");
        public final static Property Ozone = new Property(17, double.class, "ozone", false, "OZONE");
    }

    public CurrentlyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; nothing here keeps it or hands it to entities.
     */
    public CurrentlyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating a table that
        // already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SUMMARY, ICON, PRECIP_TYPE and CLOUD_COVER accept NULL. Every other column is NOT NULL
        // because its field is a primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENTLY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"SUMMARY\" TEXT," + // 2: summary
                "\"ICON\" TEXT," + // 3: icon
                "\"PRECIP_INTENSITY\" REAL NOT NULL ," + // 4: precipIntensity
                "\"PRECIP_PROBABILITY\" REAL NOT NULL ," + // 5: precipProbability
                "\"PRECIP_TYPE\" TEXT," + // 6: precipType
                "\"TEMPERATURE\" REAL NOT NULL ," + // 7: temperature
                "\"APPARENT_TEMPERATURE\" REAL NOT NULL ," + // 8: apparentTemperature
                "\"DEW_POINT\" REAL NOT NULL ," + // 9: dewPoint
                "\"HUMIDITY\" REAL NOT NULL ," + // 10: humidity
                "\"PRESSURE\" REAL NOT NULL ," + // 11: pressure
                "\"WIND_SPEED\" REAL NOT NULL ," + // 12: windSpeed
                "\"WIND_BEARING\" REAL NOT NULL ," + // 13: windBearing
                "\"CLOUD_COVER\" TEXT," + // 14: cloudCover
                "\"UV_INDEX\" REAL NOT NULL ," + // 15: uvIndex
                "\"VISIBILITY\" REAL NOT NULL ," + // 16: visibility
                "\"OZONE\" REAL NOT NULL );"); // 17: ozone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENTLY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Currently entity) {
        // The statement may already hold values from an earlier entity. Clearing it keeps a null
        // summary, icon, precipType or cloudCover from inheriting an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the AUTOINCREMENT key picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally; only id and the four strings are checked for
        // null.
        stmt.bindLong(2, entity.getTime());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindDouble(5, entity.getPrecipIntensity());
        stmt.bindDouble(6, entity.getPrecipProbability());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(7, precipType);
        }
        stmt.bindDouble(8, entity.getTemperature());
        stmt.bindDouble(9, entity.getApparentTemperature());
        stmt.bindDouble(10, entity.getDewPoint());
        stmt.bindDouble(11, entity.getHumidity());
        stmt.bindDouble(12, entity.getPressure());
        stmt.bindDouble(13, entity.getWindSpeed());
        stmt.bindDouble(14, entity.getWindBearing());
 
        String cloudCover = entity.getCloudCover();
        if (cloudCover != null) {
            stmt.bindString(15, cloudCover);
        }
        // The float is widened to double for binding, and reading it back with getFloat narrows it
        // again.
        stmt.bindDouble(16, entity.getUvIndex());
        stmt.bindDouble(17, entity.getVisibility());
        stmt.bindDouble(18, entity.getOzone());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Currently entity) {
        // Mirrors the DatabaseStatement overload, and both must keep the same order. The index is
        // the ordinal plus one, so ozone at ordinal 17 binds at 18.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindDouble(5, entity.getPrecipIntensity());
        stmt.bindDouble(6, entity.getPrecipProbability());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(7, precipType);
        }
        stmt.bindDouble(8, entity.getTemperature());
        stmt.bindDouble(9, entity.getApparentTemperature());
        stmt.bindDouble(10, entity.getDewPoint());
        stmt.bindDouble(11, entity.getHumidity());
        stmt.bindDouble(12, entity.getPressure());
        stmt.bindDouble(13, entity.getWindSpeed());
        stmt.bindDouble(14, entity.getWindBearing());
 
        String cloudCover = entity.getCloudCover();
        if (cloudCover != null) {
            stmt.bindString(15, cloudCover);
        }
        stmt.bindDouble(16, entity.getUvIndex());
        stmt.bindDouble(17, entity.getVisibility());
        stmt.bindDouble(18, entity.getOzone());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL at the offset column gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Currently readEntity(Cursor cursor, int offset) {
        // Entity column i is read from cursor column offset + i, so with offset 5, temperature
        // (ordinal 7) comes from column 12. Primitive columns are read without an isNull check,
        // relying on their NOT NULL constraint.
        Currently entity = new Currently( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // summary
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.getDouble(offset + 4), // precipIntensity
            cursor.getDouble(offset + 5), // precipProbability
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // precipType
            cursor.getDouble(offset + 7), // temperature
            cursor.getDouble(offset + 8), // apparentTemperature
            cursor.getDouble(offset + 9), // dewPoint
            cursor.getDouble(offset + 10), // humidity
            cursor.getDouble(offset + 11), // pressure
            cursor.getDouble(offset + 12), // windSpeed
            cursor.getDouble(offset + 13), // windBearing
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cloudCover
            cursor.getFloat(offset + 15), // uvIndex
            cursor.getDouble(offset + 16), // visibility
            cursor.getDouble(offset + 17) // ozone
        );
        return entity;
    }
     
    /**
     * Refills an existing Currently in place, using the same offsets as the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, Currently entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setSummary(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrecipIntensity(cursor.getDouble(offset + 4));
        entity.setPrecipProbability(cursor.getDouble(offset + 5));
        entity.setPrecipType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTemperature(cursor.getDouble(offset + 7));
        entity.setApparentTemperature(cursor.getDouble(offset + 8));
        entity.setDewPoint(cursor.getDouble(offset + 9));
        entity.setHumidity(cursor.getDouble(offset + 10));
        entity.setPressure(cursor.getDouble(offset + 11));
        entity.setWindSpeed(cursor.getDouble(offset + 12));
        entity.setWindBearing(cursor.getDouble(offset + 13));
        entity.setCloudCover(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Read as float to match the field's type; the stored value is the widened double written
        // by bindValues.
        entity.setUvIndex(cursor.getFloat(offset + 15));
        entity.setVisibility(cursor.getDouble(offset + 16));
        entity.setOzone(cursor.getDouble(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Currently entity, long rowId) {
        // rowId comes from the insert. Storing it makes hasKey true and lets later updates address
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Currently entity) {
        // Accepts null and returns null, while hasKey dereferences the entity and so needs a
        // non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Currently entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
