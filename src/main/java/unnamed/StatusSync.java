package unnamed;

import android.content.ContentValues;

import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The status entries of a cloud file (its assigned tag ids), one row per entry, stamped with the
 * sync that wrote them so that entries the server no longer reports can be removed.
 */
public final class StatusSync extends BaseTable {
    public static final String TABLE = "tbl_cloud_file_status";

    public StatusSync() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (user_fk INTEGER NOT NULL,"
                + "file_fk INTEGER NOT NULL,"
                + "status INTEGER NOT NULL,"
                + "timestamp INTEGER NOT NULL DEFAULT 0,"
                + "PRIMARY KEY(user_fk,file_fk,status));";
    }

    /** Writes the file's entries under this sync's timestamp. */
    public void saveStatus(SQLiteDatabase db, List entries, long userId, long fileId, long timestamp) {
        db.execSQL(getCreateSql());
        for (Object entry : entries) {
            ContentValues values = new ContentValues();
            values.put("user_fk", userId);
            values.put("file_fk", fileId);
            values.put("status", ((Number) entry).longValue());
            values.put("timestamp", timestamp);
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** Removes the file's entries written by an earlier sync. */
    public void deletePreviousStatus(SQLiteDatabase db, long userId, long fileId, long timestamp) {
        db.execSQL(getCreateSql());
        db.delete(TABLE, "user_fk = ? AND file_fk = ? AND timestamp < ?",
                new String[]{Long.toString(userId), Long.toString(fileId), Long.toString(timestamp)});
    }
}
