/*
 * Maps Alert objects to the ALERT table with greenDAO's AbstractDao. bindValues fills seven
 * statement parameters, readEntity reads seven cursor columns from the given offset, and
 * updateKeyAfterInsert stores the new row id in the entity. _queryWeatherEntity_Alerts lists the
 * alerts for one weatherEntityId, using a query built once under a lock and then used through a
 * per-thread instance. title, description and uri may be null, while the primitive fields sit in
 * NOT NULL columns.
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
 * DAO for table "ALERT".
*/
public class AlertDao extends AbstractDao<Alert, Long> {

    public static final String TABLENAME = "ALERT";

    /**
     * Properties of entity Alert.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Uses long.class to match the primitive field and its NOT NULL column; the relation query
         * filters on this property.
         */
        public final static Property WeatherEntityId = new Property(1, long.class, "weatherEntityId", false, "WEATHER_ENTITY_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Expires = new Property(4, long.class, "expires", false, "EXPIRES");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Uri = new Property(6, String.class, "uri", false, "URI");
    }

    /**
     * Null until the first relation lookup, then cached and reused.
     */
    private Query<Alert> weatherEntity_AlertsQuery;

    public AlertDao(DaoConfig config) {
        super(config);
    }
    
    public AlertDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes both the Properties ordinals and the cursor offsets used in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"ALERT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEATHER_ENTITY_ID\" INTEGER NOT NULL ," + // 1: weatherEntityId
                "\"TITLE\" TEXT," + // 2: title
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"EXPIRES\" INTEGER NOT NULL ," + // 4: expires
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"URI\" TEXT);"); // 6: uri
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALERT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Alert entity) {
        // Clears the previous entity's bindings, so a null title, description or uri binds as NULL
        // rather than as leftover text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the AUTOINCREMENT key picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getWeatherEntityId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // time and expires are primitives and are always bound.
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getExpires());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(7, uri);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Alert entity) {
        // Uses the same order as the DatabaseStatement overload. The index is the ordinal plus
        // one, so uri (ordinal 6) binds at 7.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getWeatherEntityId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getExpires());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(7, uri);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Alert readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+6. With offset 0, time is read from column 3 and expires
        // from column 4.
        Alert entity = new Alert( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // weatherEntityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3), // time
            cursor.getLong(offset + 4), // expires
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // uri
        );
        return entity;
    }
     
    /**
     * Fills an existing Alert in place, reading the same columns as the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, Alert entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeatherEntityId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setExpires(cursor.getLong(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUri(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Alert entity, long rowId) {
        // Copies the database-assigned row id back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Alert entity) {
        // Returns null for a null entity, whereas hasKey below has no null check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Alert entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "alerts" to-many relationship of WeatherEntity. */
    public List<Alert> _queryWeatherEntity_Alerts(long weatherEntityId) {
        // The lock covers only building the query, so concurrent first calls still create one
        // shared query.
        synchronized (this) {
            if (weatherEntity_AlertsQuery == null) {
                QueryBuilder<Alert> queryBuilder = queryBuilder();
                // eq(null) installs a placeholder for parameter 0, which setParameter fills on
                // each call.
                queryBuilder.where(Properties.WeatherEntityId.eq(null));
                weatherEntity_AlertsQuery = queryBuilder.build();
            }
        }
        // Uses a per-thread instance so this thread's parameter does not clash with another
        // thread's run of the same query.
        Query<Alert> query = weatherEntity_AlertsQuery.forCurrentThread();
        query.setParameter(0, weatherEntityId);
        // Returns an empty list when the given weatherEntityId has no alerts.
        return query.list();
    }

}
