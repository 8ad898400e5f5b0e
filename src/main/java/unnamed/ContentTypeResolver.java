package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The content type and subtype names of cloud items, shared by all users. Files and folders refer
 * to a name by its row id; resolve finds that id and adds the name when it is not stored yet.
 */
public class ContentTypeResolver extends BaseTable {

    public static final String TABLE = "tbl_content_type";

    public ContentTypeResolver() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE tbl_content_type (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name TEXT NOT NULL,"
                + "subtype INTEGER NOT NULL DEFAULT 0,"
                + "UNIQUE(name,subtype)"
                + ");";
    }

    public static void clearAll() {
        BaseApplication.getWritableDatabase2().delete(TABLE, null, null);
    }

    /** The id of the type (or, with subtype, subtype) name, read from readable, added through writable. */
    public long resolve(SQLiteDatabase readable, SQLiteDatabase writable, String name, boolean subtype) {
        String[] args = {name, subtype ? "1" : "0"};
        try (Cursor cursor = readable.rawQuery("SELECT tbl_content_type._id FROM tbl_content_type WHERE tbl_content_type.name = ? AND tbl_content_type.subtype = ?;", args)) {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("subtype", subtype ? 1 : 0);
        return writable.insertOrThrow(TABLE, null, values);
    }

    public long resolveId(SQLiteDatabase readable, SQLiteDatabase writable, String name, boolean subtype) {
        return resolve(readable, writable, name, subtype);
    }
}
