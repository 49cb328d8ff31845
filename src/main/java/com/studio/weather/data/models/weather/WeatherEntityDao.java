/*
 * Maps WeatherEntity objects to the WEATHER_ENTITY table. Its 13 columns line up across Properties
 * ordinals, DDL order, bind indexes (ordinal plus one) and cursor offsets, and booleans are stored
 * as 0 or 1 integers. Besides the plain reads and writes used through AbstractDao, it offers deep
 * loading. One SELECT left-joins the CURRENTLY, HOURLY and DAILY tables, and each result row is
 * split by column counts into the entity and its three to-one relations, so reading them needs no
 * further query. Deep loading needs this DAO built with a DaoSession, since the joined DAOs come
 * from it.
 */
package com.studio.weather.data.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import com.studio.weather.data.models.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "WEATHER_ENTITY".
*/
public class WeatherEntityDao extends AbstractDao<WeatherEntity, Long> {

    public static final String TABLENAME = "WEATHER_ENTITY";

    /**
     * Properties of entity WeatherEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal, bind index minus one and cursor offset are the same number; e.g. DailyId is
         * ordinal 12, bound at index 13 and read at offset + 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddressId = new Property(1, long.class, "addressId", false, "ADDRESS_ID");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Offset = new Property(4, double.class, "offset", false, "OFFSET");
        public final static Property Updated = new Property(5, long.class, "updated", false, "UPDATED");
        public final static Property Language = new Property(6, String.class, "language", false, "LANGUAGE");
        public final static Property IsData30Days = new Property(7, boolean.class, "isData30Days", false, "IS_DATA30_DAYS");
        public final static Property IsHourlyByTime = new Property(8, boolean.class, "isHourlyByTime", false, "IS_HOURLY_BY_TIME");
        public final static Property TimeHourlyByTime = new Property(9, long.class, "timeHourlyByTime", false, "TIME_HOURLY_BY_TIME");
        /**
         * The three foreign keys are plain nullable INTEGER columns with no constraint, so a key
         * can name a row that no longer exists. The deep query's LEFT JOIN then returns NULL
         * columns for that block.
         */
        public final static Property CurrentlyId = new Property(10, Long.class, "currentlyId", false, "CURRENTLY_ID");
        public final static Property HourlyId = new Property(11, Long.class, "hourlyId", false, "HOURLY_ID");
        public final static Property DailyId = new Property(12, Long.class, "dailyId", false, "DAILY_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and every deep-loading method read
     * it.
     */
    private DaoSession daoSession;

    public WeatherEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backing primitive fields are NOT NULL, matching bindValues, which binds those
        // fields unconditionally. language and the three foreign keys are the only nullable
        // columns besides _id.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS_ID\" INTEGER NOT NULL ," + // 1: addressId
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 3: longitude
                "\"OFFSET\" REAL NOT NULL ," + // 4: offset
                "\"UPDATED\" INTEGER NOT NULL ," + // 5: updated
                "\"LANGUAGE\" TEXT," + // 6: language
                "\"IS_DATA30_DAYS\" INTEGER NOT NULL ," + // 7: isData30Days
                "\"IS_HOURLY_BY_TIME\" INTEGER NOT NULL ," + // 8: isHourlyByTime
                "\"TIME_HOURLY_BY_TIME\" INTEGER NOT NULL ," + // 9: timeHourlyByTime
                "\"CURRENTLY_ID\" INTEGER," + // 10: currentlyId
                "\"HOURLY_ID\" INTEGER," + // 11: hourlyId
                "\"DAILY_ID\" INTEGER);"); // 12: dailyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherEntity entity) {
        // Clearing leaves skipped nullable slots (id, language, foreign keys) as NULL rather than
        // a previous entity's values. A NULL id lets SQLite assign the next autoincrement id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddressId());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getOffset());
        stmt.bindLong(6, entity.getUpdated());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, language);
        }
        // Booleans become 1L or 0L because SQLite has no boolean column type.
        stmt.bindLong(8, entity.getIsData30Days() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsHourlyByTime() ? 1L: 0L);
        stmt.bindLong(10, entity.getTimeHourlyByTime());
 
        Long currentlyId = entity.getCurrentlyId();
        if (currentlyId != null) {
            stmt.bindLong(11, currentlyId);
        }
 
        Long hourlyId = entity.getHourlyId();
        if (hourlyId != null) {
            stmt.bindLong(12, hourlyId);
        }
 
        Long dailyId = entity.getDailyId();
        if (dailyId != null) {
            stmt.bindLong(13, dailyId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherEntity entity) {
        // Mirror of the overload above for the platform statement; both must bind the same
        // indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddressId());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getOffset());
        stmt.bindLong(6, entity.getUpdated());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, language);
        }
        stmt.bindLong(8, entity.getIsData30Days() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsHourlyByTime() ? 1L: 0L);
        stmt.bindLong(10, entity.getTimeHourlyByTime());
 
        Long currentlyId = entity.getCurrentlyId();
        if (currentlyId != null) {
            stmt.bindLong(11, currentlyId);
        }
 
        Long hourlyId = entity.getHourlyId();
        if (hourlyId != null) {
            stmt.bindLong(12, hourlyId);
        }
 
        Long dailyId = entity.getDailyId();
        if (dailyId != null) {
            stmt.bindLong(13, dailyId);
        }
    }

    @Override
    protected final void attachEntity(WeatherEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeatherEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull. Primitive ones are read directly, since the
        // schema keeps them NOT NULL.
        WeatherEntity entity = new WeatherEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // addressId
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3), // longitude
            cursor.getDouble(offset + 4), // offset
            cursor.getLong(offset + 5), // updated
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // language
            cursor.getShort(offset + 7) != 0, // isData30Days
            cursor.getShort(offset + 8) != 0, // isHourlyByTime
            cursor.getLong(offset + 9), // timeHourlyByTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // currentlyId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // hourlyId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // dailyId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeatherEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, in the same column order as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddressId(cursor.getLong(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setOffset(cursor.getDouble(offset + 4));
        entity.setUpdated(cursor.getLong(offset + 5));
        entity.setLanguage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero stored value reads as true.
        entity.setIsData30Days(cursor.getShort(offset + 7) != 0);
        entity.setIsHourlyByTime(cursor.getShort(offset + 8) != 0);
        entity.setTimeHourlyByTime(cursor.getLong(offset + 9));
        entity.setCurrentlyId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setHourlyId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDailyId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeatherEntity entity, long rowId) {
        // Stores the new row id, so the entity now has a key that later updates, deletes and
        // attachment use.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeatherEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherEntity entity) {
        // A null id marks an entity not yet inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Cached text of the deep SELECT, built once by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // Built on first use and reused by every later deep query.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The aliases T, T0, T1 and T2 qualify the columns, so the "_id" names shared by all
            // four tables don't collide. This append order fixes the column offsets that
            // loadCurrentDeep reads.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCurrentlyDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getHourlyDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getDailyDao().getAllColumns());
            builder.append(" FROM WEATHER_ENTITY T");
            // LEFT JOIN keeps forecasts whose foreign key is null or has no matching row; that
            // block's columns then come back NULL.
            builder.append(" LEFT JOIN CURRENTLY T0 ON T.\"CURRENTLY_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN HOURLY T1 ON T.\"HOURLY_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN DAILY T2 ON T.\"DAILY_ID\"=T2.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected WeatherEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed on to loadCurrent. loadDeep passes true, while loadAllDeepFromCursor
        // passes false because it already holds the identity scope lock around its whole loop.
        WeatherEntity entity = loadCurrent(cursor, 0, lock);
        // Offsets follow getSelectDeep's column order. WeatherEntity's 13 columns come first, so
        // Currently starts at 13. Hourly starts at 13 plus Currently's column count, and Daily
        // starts 3 columns after that, since Hourly has 3.
        int offset = getAllColumns().length;

        Currently currently = loadCurrentOther(daoSession.getCurrentlyDao(), cursor, offset);
        // Each setter also copies the loaded object's id into the foreign key and resolved key, so
        // the later getters return these objects without another query.
        entity.setCurrently(currently);
        offset += daoSession.getCurrentlyDao().getAllColumns().length;

        Hourly hourly = loadCurrentOther(daoSession.getHourlyDao(), cursor, offset);
        entity.setHourly(hourly);
        offset += daoSession.getHourlyDao().getAllColumns().length;

        Daily daily = loadCurrentOther(daoSession.getDailyDao(), cursor, offset);
        entity.setDaily(daily);

        return entity;    
    }

    public WeatherEntity loadDeep(Long key) {
        // A null key returns null before any query runs.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality condition on T's primary key column; the key's string form below fills
        // it.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null. If the first row is not also the last, more than one
            // row matched, and an IllegalStateException reports the count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on the null, exception and normal paths
            // alike.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new WeatherEntity objects. */
    public List<WeatherEntity> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the row count up front; this method leaves the cursor open for the
        // caller.
        int count = cursor.getCount();
        List<WeatherEntity> list = new ArrayList<WeatherEntity>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for all rows and grown for count entries, rather than
                // locked per row. The finally below unlocks it even if reading a row throws.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<WeatherEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Variant that always closes the cursor, even when reading fails.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<WeatherEntity> queryDeep(String where, String... selectionArg) {
        // where is appended right after the deep SELECT's trailing space, so it must bring its own
        // keyword and qualify columns by alias. For example, queryDeep("WHERE T.\"ADDRESS_ID\"=?",
        // "4") returns the forecasts of address 4 with their blocks filled.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
