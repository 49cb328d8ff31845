/*
 * Maps AppSettings objects to and from the APP_SETTINGS table for greenDAO. Properties gives each
 * field its column index and name, and createTable and dropTable issue the table DDL. The two
 * bindValues overloads write an entity's fields into statement parameters 1 to 9, and the
 * readEntity overloads read a cursor row back starting at a given offset. Every one of these
 * positions must match the column order in createTable, so adding or reordering a column means
 * changing all of them together. After an insert, updateKeyAfterInsert stores the new row id in
 * the entity.
 */
package com.studio.weather.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class AppSettingsDao extends AbstractDao<AppSettings, Long> {

    public static final String TABLENAME = "APP_SETTINGS";

    /**
     * Property ordinals 0 to 8 follow the column order of the CREATE TABLE statement. Id is the
     * only one flagged as the primary key, and it maps to the _id column rather than ID.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Temperature = new Property(1, String.class, "temperature", false, "TEMPERATURE");
        public final static Property WindSpeed = new Property(2, String.class, "windSpeed", false, "WIND_SPEED");
        public final static Property Pressure = new Property(3, String.class, "pressure", false, "PRESSURE");
        public final static Property Precipitation = new Property(4, String.class, "precipitation", false, "PRECIPITATION");
        public final static Property TimeFormat = new Property(5, String.class, "timeFormat", false, "TIME_FORMAT");
        /**
         * The three boolean properties use the primitive type. That is why their columns are
         * declared NOT NULL and are read back without a null check.
         */
        public final static Property IsLockScreen = new Property(6, boolean.class, "isLockScreen", false, "IS_LOCK_SCREEN");
        public final static Property IsOngoingNotification = new Property(7, boolean.class, "isOngoingNotification", false, "IS_ONGOING_NOTIFICATION");
        public final static Property IsDailyNotification = new Property(8, boolean.class, "isDailyNotification", false, "IS_DAILY_NOTIFICATION");
    }


    /**
     * Builds the DAO from its config alone, with no session attached; DaoSession uses the
     * two-argument constructor instead.
     */
    public AppSettingsDao(DaoConfig config) {
        super(config);
    }

    public AppSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_SETTINGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEMPERATURE\" TEXT," + // 1: temperature
                "\"WIND_SPEED\" TEXT," + // 2: windSpeed
                "\"PRESSURE\" TEXT," + // 3: pressure
                "\"PRECIPITATION\" TEXT," + // 4: precipitation
                "\"TIME_FORMAT\" TEXT," + // 5: timeFormat
                "\"IS_LOCK_SCREEN\" INTEGER NOT NULL ," + // 6: isLockScreen
                "\"IS_ONGOING_NOTIFICATION\" INTEGER NOT NULL ," + // 7: isOngoingNotification
                "\"IS_DAILY_NOTIFICATION\" INTEGER NOT NULL );"); // 8: isDailyNotification
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added, so dropping a table that is absent does not
        // raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppSettings entity) {
        // Clearing first matters because null fields are skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in that slot; after clearing, a
        // skipped slot is bound as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the INTEGER PRIMARY
        // KEY itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(2, temperature);
        }

        String windSpeed = entity.getWindSpeed();
        if (windSpeed != null) {
            stmt.bindString(3, windSpeed);
        }

        String pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindString(4, pressure);
        }

        String precipitation = entity.getPrecipitation();
        if (precipitation != null) {
            stmt.bindString(5, precipitation);
        }

        String timeFormat = entity.getTimeFormat();
        if (timeFormat != null) {
            stmt.bindString(6, timeFormat);
        }
        // Booleans are stored as 1 or 0 in INTEGER columns, and readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(7, entity.getIsLockScreen() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsOngoingNotification() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsDailyNotification() ? 1L : 0L);
    }

    /**
     * Does the same binding as the SQLiteStatement overload, but through greenDAO's Database
     * statement abstraction. Both overloads must stay identical, or inserts would differ depending
     * on which path the library takes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppSettings entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(2, temperature);
        }

        String windSpeed = entity.getWindSpeed();
        if (windSpeed != null) {
            stmt.bindString(3, windSpeed);
        }

        String pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindString(4, pressure);
        }

        String precipitation = entity.getPrecipitation();
        if (precipitation != null) {
            stmt.bindString(5, precipitation);
        }

        String timeFormat = entity.getTimeFormat();
        if (timeFormat != null) {
            stmt.bindString(6, timeFormat);
        }
        stmt.bindLong(7, entity.getIsLockScreen() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsOngoingNotification() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsDailyNotification() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the given offset, and a NULL there yields a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AppSettings readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read from cursor column offset + i, so the offset lets the DAO
        // read an entity whose columns start partway through a wider row. For example, with offset
        // 3 the temperature comes from cursor column 4 and isDailyNotification from column 11.
        AppSettings entity = new AppSettings(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // temperature
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // windSpeed
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pressure
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // precipitation
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeFormat
                cursor.getShort(offset + 6) != 0, // isLockScreen
                cursor.getShort(offset + 7) != 0, // isOngoingNotification
                cursor.getShort(offset + 8) != 0 // isDailyNotification
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppSettings entity, int offset) {
        // Fills an existing entity in place instead of allocating a new one, using the same offset
        // layout as the other overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemperature(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWindSpeed(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPressure(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrecipitation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeFormat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsLockScreen(cursor.getShort(offset + 6) != 0);
        entity.setIsOngoingNotification(cursor.getShort(offset + 7) != 0);
        entity.setIsDailyNotification(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AppSettings entity, long rowId) {
        // Copies the row id SQLite returned into the entity so that later updates and deletes can
        // find the row. For an INTEGER PRIMARY KEY the row id and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppSettings entity) {
        // A null entity yields a null key rather than an exception; hasKey, by contrast,
        // dereferences its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppSettings entity) {
        // An entity whose id is still null is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
