/*
 * Maps Address objects to rows of the ADDRESS table for greenDAO. It binds fields to statement
 * parameters, reads cursor rows back into new or existing objects, and writes the generated row id
 * onto inserted entities. Each entity it attaches gets the session, so its weather link and its
 * delete, refresh and update calls work. The deep variants join WEATHER_ENTITY to load an address
 * and its weather in one query, reading the weather columns after the address columns. Properties,
 * createTable, bindValues and readEntity all share one column order, so a change to one must be
 * matched in the others.
 */
package com.studio.weather.data.models;

import java.util.List;
import java.util.ArrayList;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.studio.weather.data.models.weather.WeatherEntity;

/** 
 * DAO for table "ADDRESS".
*/
public class AddressDao extends AbstractDao<Address, Long> {

    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal is its cursor column index in readEntity and one less than its
         * bind index in bindValues; for example FromLocationService is column 13 and parameter 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FormattedAddress = new Property(1, String.class, "formattedAddress", false, "FORMATTED_ADDRESS");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property Country_code = new Property(5, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property IsCurrentAddress = new Property(7, boolean.class, "isCurrentAddress", false, "IS_CURRENT_ADDRESS");
        public final static Property IsActive = new Property(8, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsAds = new Property(9, boolean.class, "isAds", false, "IS_ADS");
        public final static Property Priority = new Property(10, int.class, "priority", false, "PRIORITY");
        public final static Property Created = new Property(11, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(12, long.class, "updated", false, "UPDATED");
        public final static Property FromLocationService = new Property(13, boolean.class, "fromLocationService", false, "FROM_LOCATION_SERVICE");
        public final static Property WeatherEntityId = new Property(14, Long.class, "weatherEntityId", false, "WEATHER_ENTITY_ID");
    }

    /**
     * Set only by the two-argument constructor; getSelectDeep and loadCurrentDeep read it, so deep
     * loading needs that constructor.
     */
    private DaoSession daoSession;


    public AddressDao(DaoConfig config) {
        super(config);
    }
    
    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is and its schema is not checked.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Coordinates, flags, priority and timestamps are NOT NULL, and booleans are stored as
        // INTEGER 0 or 1. The text columns and WEATHER_ENTITY_ID may be NULL. _id as INTEGER
        // PRIMARY KEY is SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FORMATTED_ADDRESS\" TEXT," + // 1: formattedAddress
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 3: longitude
                "\"COUNTRY\" TEXT," + // 4: country
                "\"COUNTRY_CODE\" TEXT," + // 5: country_code
                "\"CITY\" TEXT," + // 6: city
                "\"IS_CURRENT_ADDRESS\" INTEGER NOT NULL ," + // 7: isCurrentAddress
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 8: isActive
                "\"IS_ADS\" INTEGER NOT NULL ," + // 9: isAds
                "\"PRIORITY\" INTEGER NOT NULL ," + // 10: priority
                "\"CREATED\" INTEGER NOT NULL ," + // 11: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 12: updated
                "\"FROM_LOCATION_SERVICE\" INTEGER NOT NULL ," + // 13: fromLocationService
                "\"WEATHER_ENTITY_ID\" INTEGER);"); // 14: weatherEntityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Address entity) {
        // Clearing first matters because null fields below are skipped, and a parameter left
        // unbound is NULL rather than a value kept from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the parameter NULL, so on insert SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }
 
        String formattedAddress = entity.getFormattedAddress();
        if (formattedAddress != null) {
            stmt.bindString(2, formattedAddress);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(6, country_code);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
        // Booleans are written as 1 or 0, matching the getShort(...) != 0 reads in readEntity.
        stmt.bindLong(8, entity.getIsCurrentAddress() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsAds() ? 1L: 0L);
        stmt.bindLong(11, entity.getPriority());
        stmt.bindLong(12, entity.getCreated());
        stmt.bindLong(13, entity.getUpdated());
        stmt.bindLong(14, entity.getFromLocationService() ? 1L: 0L);
 
        Long weatherEntityId = entity.getWeatherEntityId();
        if (weatherEntityId != null) {
            stmt.bindLong(15, weatherEntityId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Address entity) {
        // Same binding as the DatabaseStatement version, for Android's SQLiteStatement; both must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String formattedAddress = entity.getFormattedAddress();
        if (formattedAddress != null) {
            stmt.bindString(2, formattedAddress);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(6, country_code);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
        stmt.bindLong(8, entity.getIsCurrentAddress() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsAds() ? 1L: 0L);
        stmt.bindLong(11, entity.getPriority());
        stmt.bindLong(12, entity.getCreated());
        stmt.bindLong(13, entity.getUpdated());
        stmt.bindLong(14, entity.getFromLocationService() ? 1L: 0L);
 
        Long weatherEntityId = entity.getWeatherEntityId();
        if (weatherEntityId != null) {
            stmt.bindLong(15, weatherEntityId);
        }
    }

    @Override
    protected final void attachEntity(Address entity) {
        super.attachEntity(entity);
        // Gives each managed entity the session, which its lazy weather load and its delete,
        // refresh and update need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor; it is 0 for plain queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Address readEntity(Cursor cursor, int offset) {
        // Builds a new object in column order; NULL text or ids become null, and 0/1 integers
        // become booleans.
        Address entity = new Address( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // formattedAddress
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country_code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.getShort(offset + 7) != 0, // isCurrentAddress
            cursor.getShort(offset + 8) != 0, // isActive
            cursor.getShort(offset + 9) != 0, // isAds
            cursor.getInt(offset + 10), // priority
            cursor.getLong(offset + 11), // created
            cursor.getLong(offset + 12), // updated
            cursor.getShort(offset + 13) != 0, // fromLocationService
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // weatherEntityId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        // Fills an existing object in place, used when an entity is refreshed; it does not touch
        // the cached weather object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormattedAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setCountry(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsCurrentAddress(cursor.getShort(offset + 7) != 0);
        entity.setIsActive(cursor.getShort(offset + 8) != 0);
        entity.setIsAds(cursor.getShort(offset + 9) != 0);
        entity.setPriority(cursor.getInt(offset + 10));
        entity.setCreated(cursor.getLong(offset + 11));
        entity.setUpdated(cursor.getLong(offset + 12));
        entity.setFromLocationService(cursor.getShort(offset + 13) != 0);
        entity.setWeatherEntityId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Address entity, long rowId) {
        // The insert's row id is copied onto the entity, so an Address saved with a null id has
        // its id afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Address entity) {
        // Returns null for a null entity; hasKey below has no such check and expects a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Address entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write changed fields back through update.
        return true;
    }
    
    /**
     * Built on first use and then reused for the life of this DAO.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result reads SELECT T.<address columns>,T0.<weather columns> FROM ADDRESS T LEFT
            // JOIN WEATHER_ENTITY T0 ON T."WEATHER_ENTITY_ID"=T0."_id" followed by a space.
            // Because of the LEFT JOIN, addresses with no matching weather row are still returned.
            // The trailing space lets a WHERE clause be appended directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWeatherEntityDao().getAllColumns());
            builder.append(" FROM ADDRESS T");
            builder.append(" LEFT JOIN WEATHER_ENTITY T0 ON T.\"WEATHER_ENTITY_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Address loadCurrentDeep(Cursor cursor, boolean lock) {
        // Address columns start at index 0 and weather columns right after them; with the 15
        // Address properties the weather columns begin at index 15.
        Address entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        WeatherEntity weatherEntity = loadCurrentOther(daoSession.getWeatherEntityDao(), cursor, offset);
        // Setting the weather here also marks its key as resolved, so getWeatherEntity does not
        // query again.
        entity.setWeatherEntity(weatherEntity);

        return entity;    
    }

    public Address loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=?, so the key is passed as a bound argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws; the cursor is closed on every path by
            // the finally block.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single read is not inside a batch that already holds the
            // identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Address objects. */
    public List<Address> loadAllDeepFromCursor(Cursor cursor) {
        // Each row becomes one Address with its weather. The list is presized to the row count,
        // and an empty cursor returns an empty list without locking.
        int count = cursor.getCount();
        List<Address> list = new ArrayList<Address>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries;
            // rows are then read with lock false because the lock is already held.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally frees the scope even when reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, this closes the cursor, whether reading succeeds or throws.
     */
    protected List<Address> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Address> queryDeep(String where, String... selectionArg) {
        // where is appended raw after the deep select, so it should begin with WHERE (or another
        // clause) and name columns with the T or T0 prefix, for example "WHERE T.\"IS_ACTIVE\"=?"
        // with "1" as the argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
