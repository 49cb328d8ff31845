/*
 * Brings an existing SQLite schema up to date by running one migration step per version number.
 * onUpgrade first delegates to the DaoMaster.OpenHelper superclass, then runs runMigration for
 * every version from oldVersion + 1 through newVersion, in ascending order. Each step either adds
 * columns to an existing table or creates the ALERT table.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.studio.weather.data.models.DaoMaster;

public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {

    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @SuppressLint("SQLiteString")
    private void runMigration(SQLiteDatabase db, int version) {
        // Each case holds the schema change that produces that version, so steps must run in
        // order. Version numbers without a case, such as 1 or anything above 8, fall to default
        // and change nothing.
        switch (version) {
            case 2:
                db.execSQL("ALTER TABLE 'DATA_DAY' ADD COLUMN 'UV_INDEX' " + "FLOAT DEFAULT '0f';");
                break;
            case 3:
                db.execSQL("ALTER TABLE 'WEATHER_ENTITY' ADD COLUMN 'IS_HOURLY_BY_TIME' " + "BOOLEAN DEFAULT 'false';");
                db.execSQL("ALTER TABLE 'WEATHER_ENTITY' ADD COLUMN 'TIME_HOURLY_BY_TIME' " + "LONG DEFAULT '0';");
                break;
            case 4:
                db.execSQL("ALTER TABLE 'APP_SETTINGS' ADD COLUMN 'PRESSURE' " + "STRING DEFAULT 'mBar';");
                db.execSQL("ALTER TABLE 'APP_SETTINGS' ADD COLUMN 'PRECIPITATION' " + "STRING DEFAULT 'mm';");
                break;
            case 5:
                // The column list is written out as raw SQL here rather than built from any
                // generated table definition.
                String CREATE_ALERT_TABLE = "CREATE TABLE \"ALERT\" (" +
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "\"WEATHER_ENTITY_ID\" INTEGER NOT NULL ," +
                        "\"TITLE\" TEXT," +
                        "\"TIME\" INTEGER NOT NULL ," +
                        "\"EXPIRES\" INTEGER NOT NULL ," +
                        "\"DESCRIPTION\" TEXT," +
                        "\"URI\" TEXT" +
                        ");";
                db.execSQL(CREATE_ALERT_TABLE);
                break;
            case 6:
                db.execSQL("ALTER TABLE 'WEATHER_ENTITY' ADD COLUMN 'LANGUAGE' TEXT DEFAULT 'en';");
                break;
            case 7:
                db.execSQL("ALTER TABLE 'WEATHER_ENTITY' ADD COLUMN 'IS_DATA30_DAYS' INTEGER DEFAULT 0;");
                break;
            case 8:
                db.execSQL("ALTER TABLE 'DATA_HOUR' ADD COLUMN 'UV_INDEX' REAL DEFAULT 0;");
                break;
            default:
                // Do nothing
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        final int trueOldVersion = oldVersion;
        // If newVersion is not greater than oldVersion, this count is zero or negative and the
        // loop below runs no steps.
        final int migrationNeeded = newVersion - trueOldVersion;
        // Apply every migration step between the old and the new version in order
        for (int it = 1; it <= migrationNeeded; it++) {
            // For example, upgrading from 5 to 8 gives migrationNeeded 3, so versions 6, 7 and 8
            // run in that order.
            int migrationVersion = trueOldVersion + it;
            runMigration(db, migrationVersion);
        }
    }
}
