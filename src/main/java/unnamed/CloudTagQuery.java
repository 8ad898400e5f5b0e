/*
 * Keeps each user's cloud tags in a SQLCipher table keyed by tag id and user, and turns rows back
 * into XwCloudTag objects. saveTags swaps the user's whole list inside one transaction and numbers
 * sort_index from list position. queryTags and queryFileTags both order by that column and hand
 * their cursor to readTags, which reads columns by position. Each public method first runs the
 * CREATE TABLE IF NOT EXISTS statement, so none needs a separate setup call.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The cloud tags of a user as the server last listed them (tbl_cloud_tag), and the tags assigned
 * to one file, found through the file's status entries (StatusSync).
 */
public final class CloudTagQuery extends BaseTable {
    public static final String TABLE = "tbl_cloud_tag";

    public CloudTagQuery() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        // The key pairs tag id with user, so different users can hold the same tag id, but two
        // tags with one id in a single saved list collide on it.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER NOT NULL,"
                + "user_fk INTEGER NOT NULL,"
                + "name TEXT,"
                + "color TEXT,"
                + "color_id INTEGER DEFAULT 0,"
                + "menu_display INTEGER DEFAULT 1,"
                + "sort_index INTEGER DEFAULT 0,"
                + "PRIMARY KEY(_id,user_fk));";
    }

    /** Replaces the user's tags with the given list, in its order. */
    public void saveTags(SQLiteDatabase db, long userId, List<XwCloudTag> tags) {
        // Run before the delete so that a fresh database already has the table to delete from.
        db.execSQL(getCreateSql());
        try {
            db.beginTransaction();
            // Clearing first drops tags that are no longer in the list. If any later step throws,
            // setTransactionSuccessful is never reached, so endTransaction rolls this delete back
            // too and the old list stays.
            db.delete(TABLE, "user_fk = ?", new String[]{Long.toString(userId)});
            // sort_index is the list position: the third tag saved gets 2, and queryTags orders by
            // it.
            int index = 0;
            for (XwCloudTag tag : tags) {
                ContentValues values = new ContentValues();
                values.put("_id", tag.getId());
                values.put("user_fk", userId);
                values.put("name", tag.getName());
                values.put("color", tag.getColor());
                values.put("color_id", tag.getColorId());
                // The flag is stored inverted: a hidden tag gets 0, and readTags maps 0 back to
                // hidden.
                values.put("menu_display", tag.isHidden() ? 0 : 1);
                values.put("sort_index", index++);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The user's tags in the server's order. */
    public List<XwCloudTag> queryTags(SQLiteDatabase db, long userId) {
        db.execSQL(getCreateSql());
        return readTags(db.rawQuery("SELECT _id, name, color, color_id, menu_display, sort_index FROM " + TABLE
                + " WHERE user_fk = ? ORDER BY sort_index", new String[]{Long.toString(userId)}));
    }

    /** The tags assigned to the file with the local id fileId, at most limit of them. */
    public List<XwCloudTag> queryFileTags(SQLiteDatabase db, long userId, long fileId, int limit) {
        db.execSQL(getCreateSql());
        // The join reads StatusSync's table, so that table is created here as well.
        db.execSQL(new StatusSync().getCreateSql());
        // A status row links a tag when its status equals the tag id for the same user. A tag with
        // several such rows for the file appears once per row, and LIMIT counts those rows.
        return readTags(db.rawQuery("SELECT t._id, t.name, t.color, t.color_id, t.menu_display, t.sort_index FROM " + TABLE + " t"
                + " JOIN " + StatusSync.TABLE + " s ON s.status = t._id AND s.user_fk = t.user_fk"
                + " WHERE t.user_fk = ? AND s.file_fk = ? ORDER BY t.sort_index LIMIT ?",
                new String[]{Long.toString(userId), Long.toString(fileId), Integer.toString(limit)}));
    }

    /**
     * Columns are read by index, so every select list must keep the order id, name, color,
     * color_id, menu_display, sort_index. A null or empty cursor yields an empty list.
     */
    private static List<XwCloudTag> readTags(Cursor cursor) {
        List<XwCloudTag> tags = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                XwCloudTag tag = new XwCloudTag();
                tag.setId(cursor.getLong(0));
                tag.setName(cursor.getString(1));
                tag.setColorKey(cursor.getString(2));
                tag.setColorId(cursor.getLong(3));
                tag.setHidden(cursor.getInt(4) == 0);
                tag.setSortOrder(cursor.getLong(5));
                tags.add(tag);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return tags;
    }
}
