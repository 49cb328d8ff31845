/*
 * Maps SearchAddressEntity objects to the SEARCH_ADDRESS_ENTITY table through greenDAO's
 * AbstractDao. bindValues writes six fields into statement parameters 1 to 6, readEntity reads
 * them back from cursor columns offset to offset+5, and updateKeyAfterInsert copies the new row id
 * into the entity after an insert. _querySearchAddress_Addresses lists the rows for one
 * searchAddressId, using a query built once under a lock and then used through a per-thread
 * instance. Primitive fields map to NOT NULL columns, while id, formattedAddress and country may
 * be null.
 */
package com.studio.weather.data.models.location;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.studio.weather.data.models.DaoSession;

/** 
 * DAO for table "SEARCH_ADDRESS_ENTITY".
*/
public class SearchAddressEntityDao extends AbstractDao<SearchAddressEntity, Long> {

    public static final String TABLENAME = "SEARCH_ADDRESS_ENTITY";

    /**
     * Properties of entity SearchAddressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Uses long.class rather than Long.class because the entity field is primitive, which
         * matches the NOT NULL column in createTable.
         */
        public final static Property SearchAddressId = new Property(1, long.class, "searchAddressId", false, "SEARCH_ADDRESS_ID");
        public final static Property FormattedAddress = new Property(2, String.class, "formattedAddress", false, "FORMATTED_ADDRESS");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
    }

    /**
     * Built lazily on first use and then shared; each call works on a per-thread instance obtained
     * through forCurrentThread.
     */
    private Query<SearchAddressEntity> searchAddress_AddressesQuery;

    public SearchAddressEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; nothing in this DAO keeps it.
     */
    public SearchAddressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals and the cursor offsets used in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ADDRESS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_ADDRESS_ID\" INTEGER NOT NULL ," + // 1: searchAddressId
                "\"FORMATTED_ADDRESS\" TEXT," + // 2: formattedAddress
                "\"COUNTRY\" TEXT," + // 3: country
                "\"LATITUDE\" REAL NOT NULL ," + // 4: latitude
                "\"LONGITUDE\" REAL NOT NULL );"); // 5: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ADDRESS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchAddressEntity entity) {
        // Clears bindings left by the previous entity, so that a null formattedAddress or country
        // becomes NULL instead of a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound; only id and the two nullable strings are skipped when
        // null.
        stmt.bindLong(2, entity.getSearchAddressId());
 
        String formattedAddress = entity.getFormattedAddress();
        if (formattedAddress != null) {
            stmt.bindString(3, formattedAddress);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchAddressEntity entity) {
        // Mirrors the DatabaseStatement overload exactly. The parameter index is the ordinal plus
        // one, so longitude (ordinal 5) binds at 6.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSearchAddressId());
 
        String formattedAddress = entity.getFormattedAddress();
        if (formattedAddress != null) {
            stmt.bindString(3, formattedAddress);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchAddressEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first. Primitive columns are read directly,
        // relying on their NOT NULL constraint.
        SearchAddressEntity entity = new SearchAddressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // searchAddressId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // formattedAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country
            cursor.getDouble(offset + 4), // latitude
            cursor.getDouble(offset + 5) // longitude
        );
        return entity;
    }
     
    /**
     * Refills the given instance column by column, using the same offsets as the constructing
     * overload.
     */
    @Override
    public void readEntity(Cursor cursor, SearchAddressEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchAddressId(cursor.getLong(offset + 1));
        entity.setFormattedAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.getDouble(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchAddressEntity entity, long rowId) {
        // Writes the database-assigned row id back into the entity, after which hasKey returns
        // true for it.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(SearchAddressEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity. Returns true once an id has been set, either by an insert or by a
     * read.
     */
    @Override
    public boolean hasKey(SearchAddressEntity entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "addresses" to-many relationship of SearchAddress. */
    public List<SearchAddressEntity> _querySearchAddress_Addresses(long searchAddressId) {
        // Only the lazy build is synchronized, so two threads arriving together still create a
        // single shared query.
        synchronized (this) {
            if (searchAddress_AddressesQuery == null) {
                QueryBuilder<SearchAddressEntity> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder at parameter index 0, which setParameter fills on
                // each call.
                queryBuilder.where(Properties.SearchAddressId.eq(null));
                searchAddress_AddressesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter here does not disturb the same query running on another thread.
        Query<SearchAddressEntity> query = searchAddress_AddressesQuery.forCurrentThread();
        query.setParameter(0, searchAddressId);
        // Returns an empty list when no row has that searchAddressId.
        return query.list();
    }

}
