package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreference;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class UserPreferenceTable extends BaseTable {

    // Fields
    public static final Companion Companion = new Companion(null);
    public static final int VERSION = 8;

    // Constructor

    /**
     * Creates a new {@link BaseTable} instance for the user preferences table
     */
    public UserPreferenceTable() {
        super("tbl_user_preferences");
    }

    // Inherited methods

    /**
     * Return the create statement
     *
     * @return the create statement
     */
    @Override
    public String getCreateSql() {
        // The composite key allows one value per identifier per user. The cascade only applies
        // when SQLite foreign keys are enabled.
        return "CREATE TABLE IF NOT EXISTS tbl_user_preferences (" +
            "user_fk INTEGER NOT NULL," +
            "identifier TEXT NOT NULL," +
            "value TEXT," +
            "PRIMARY KEY(user_fk,identifier)," +
            "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE" +
        ");";
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The table is rebuilt regardless of the version numbers. The old `key` column is copied
        // as text into identifier. The order create copy, copy rows, drop, rename must hold,
        // because dropping first would lose the data.
        try {
            Log.d(this.getTableName(), "Executing alter statement...");
            if (database != null) {                     // create the temporary table
                database.execSQL("CREATE TABLE IF NOT EXISTS tbl_user_preferences_copy (" +
                    "user_fk INTEGER NOT NULL," +
                    "identifier TEXT NOT NULL," +
                    "value TEXT," +
                    "PRIMARY KEY(user_fk,identifier)," +
                    "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE" +
                ");");
            }
            if (database != null) {                     // transfer data to new table
                database.execSQL(                       // insert data to new cast column key (text) in identifier
                    "INSERT INTO tbl_user_preferences_copy (" +
                        "user_fk, " +
                        "identifier, " +
                        "value) SELECT " +
                        "user_fk, " +
                        "CAST (`key` as TEXT), " +
                        "value FROM " +
                    this.getTableName() + ";");
            }
            if (database != null) {                     // drop the old table
                database.execSQL("DROP TABLE " + this.getTableName() + ";");
            }
            if (database != null) {                     // rename the new table
                database.execSQL("ALTER TABLE tbl_user_preferences_copy RENAME TO " + this.getTableName() + ";");
            }
        } catch(Exception ex) {
            // A failing step is logged and the later steps are skipped, which can leave
            // tbl_user_preferences_copy in place. IF NOT EXISTS then reuses that table on the next
            // run.
            AppLog.error(ex.getMessage());
        }
    }

    /**
     * Load the user preferences for the given user reference.
     *
     * @param db the database reference
     * @param userId the user reference
     * @return the preference set
     */
    public final XwUserPreferenceSet loadPreferences(SQLiteDatabase db, long userId) {
        // The result is never null; a user without rows gets an empty set.
        XwUserPreferenceSet options = null;

        Cursor cursor = db.rawQuery("SELECT " +
                "tbl_user_preferences.user_fk," +
                "tbl_user_preferences.identifier," +
                "tbl_user_preferences.value" +

                " FROM tbl_user_preferences" +

                " WHERE tbl_user_preferences.user_fk = ?;",
            new String[]{ String.valueOf(userId) }
        );

        // collect the preferences by the user id
        List<XwUserPreference> preferences = new ArrayList<>();
        if(cursor != null && cursor.moveToFirst()) {
            do {
                XwUserPreference preference = new XwUserPreference();
                // The user id is set before readFromCursor, which starts at column 0 of the select
                // list.
                preference.setUserId(userId);
                preference.readFromCursor(cursor, 0);

                preferences.add(preference);
            } while(cursor.moveToNext());
        }

        if(cursor != null) {
            cursor.close();
        }

        // then load the preferences
        options = new XwUserPreferenceSet();
        options.setUserId(userId);
        options.putAll(preferences);

        return(options);
    }

    /**
     * Save the given user preference with the referenced user.
     *
     * @param db the writable database reference
     * @param preference the preference to be saved
     */
    public final void savePreference(SQLiteDatabase db, XwUserPreference preference) {
        boolean exists = false;

        // check if the object was already persisted
        ContentValues values = new ContentValues();
        values.put("user_fk", preference.getUserId());
        values.put("identifier", preference.getKey());
        values.put("value", preference.getValue());

        // Existence is checked through the application's readable database, not through db.
        SQLiteDatabase readableDb = BaseApplication.getReadableDatabase2();
        Cursor cursor = readableDb.query(
            "tbl_user_preferences",
            new String[]{"identifier", "user_fk"},
            "identifier = ? AND user_fk = ?",
            new String[]{preference.getKey(), String.valueOf(preference.getUserId())},
            null, null, null
        );

        if(cursor != null && cursor.moveToFirst()) {
            exists = true;
        }

        if(cursor != null) {
            cursor.close();
        }

        // save or update preferences
        try {
            if(!exists) {
                // insertOrThrow surfaces constraint failures, which are caught and only printed
                // below.
                db.insertOrThrow("tbl_user_preferences", null, values);
            } else {
                // user_fk is part of the key and does not change, so it is left out of the update.
                values.remove("user_fk");
                db.update(
                    "tbl_user_preferences",
                    values,
                    "user_fk = ? AND identifier = ?",
                    new String[]{ String.valueOf(preference.getUserId()), preference.getKey() }
                );
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void removePreference(SQLiteDatabase db, XwUserPreference preference) {
        try {
            // Both key parts must match. When no row matches, nothing is deleted.
            db.delete(
                "tbl_user_preferences",
                "user_fk = ? AND identifier = ?",
                new String[]{ String.valueOf(preference.getUserId()), preference.getKey() }
            );
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Delete preferences by the given user id. If the user id is 0 or less, all preferences will
     * be deleted.
     *
     * @param db the writable database reference
     * @param userId the optional user reference
     * @return always true
     */
    public final boolean deleteByUser(SQLiteDatabase db, long userId) {
        try {
            // Any id of 0 or below, for example -1, wipes every user's preferences.
            if(userId <= 0) {
                db.delete("tbl_user_preferences", null, null);
            } else {
                db.delete(
                    "tbl_user_preferences",
                    "user_fk = ?",
                    new String[]{ String.valueOf(userId) }
                );
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return(true);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            // The marker is ignored and construction delegates to the no-argument constructor.
            this();
        }

        public Companion() {}
    }
}
