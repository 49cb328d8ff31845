/*
 * Maps Daily entities to the DAILY table, which has three columns: an autoincrement _id, SUMMARY
 * and ICON. Writes go through bindValues and reads go through readKey and the two readEntity
 * forms. After an insert, updateKeyAfterInsert copies the new row id into the entity. attachEntity
 * hands each entity the session given to the two-argument constructor, and Daily needs that
 * session before it can load its data list.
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
 * DAO for table "DAILY".
*/
public class DailyDao extends AbstractDao<Daily, Long> {

    public static final String TABLENAME = "DAILY";

    /**
     * Properties of entity Daily.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in a row, so it is the cursor offset used by
         * readEntity and one less than the parameter index used by bindValues; e.g. Summary is
         * ordinal 1, read at offset+1 and bound at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Summary = new Property(1, String.class, "summary", false, "SUMMARY");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
    }

    /**
     * Null when the one-argument constructor was used; attached entities then receive no session
     * and Daily.getData throws for them.
     */
    private DaoSession daoSession;

    public DailyDao(DaoConfig config) {
        super(config);
    }
    
    public DailyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "DAILY", so
        // running it against a schema that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUMMARY\" TEXT," + // 1: summary
                "\"ICON\" TEXT);"); // 2: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Daily entity) {
        // Clearing first means a field skipped below as null is written as SQL NULL, not as a
        // value left from the previous row bound to this statement; a null id lets SQLite pick the
        // next key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(2, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Daily entity) {
        // Same binding as the DatabaseStatement form above, for a platform statement; both must
        // change together if a column is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(2, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
    }

    @Override
    protected final void attachEntity(Daily entity) {
        super.attachEntity(entity);
        // After the base attach, passes on the session so the entity's getData can resolve its
        // DataDay rows.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Daily readEntity(Cursor cursor, int offset) {
        Daily entity = new Daily( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // summary
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // icon
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Daily entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSummary(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Daily entity, long rowId) {
        // Writes the row id SQLite chose back into the entity, e.g. an inserted Daily with a null
        // id gets id 5 when SQLite returns row id 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Daily entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Daily entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
