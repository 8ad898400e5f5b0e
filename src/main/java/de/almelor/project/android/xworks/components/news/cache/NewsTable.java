/*
 * Caches news items in the tbl_news SQLite table and maps them to and from XwNewsItem objects.
 * save inserts a row and, when the insert breaks a constraint, updates the rows with the same _id
 * instead; findById reads an item back by _id; deleteExcept trims one module's rows down to a list
 * of ids to keep; clearAll empties the table for every module. deleteExcept parses its id list
 * with splitIdList and binds each value as a query argument. Every method asks BaseApplication for
 * a database on each call instead of holding one.
 */
package de.almelor.project.android.xworks.components.news.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import unnamed.AppLog;
import unnamed.BaseApplication;
import unnamed.BaseTable;

/**
 * Table for storing cached news items
 */
public class NewsTable extends BaseTable {

    /**
     * The table name is also written literally in every SQL string below, so renaming it means
     * changing all of them.
     */
    public NewsTable() {
        super("tbl_news");
    }

    @Override
    public String getCreateSql() {
        // The key is (_id, module_fk), so the same item id can be stored once per module; the
        // foreign key declares that a module's news rows are deleted along with its tbl_module
        // row.
        return "CREATE TABLE "
                + "tbl_news"
                + " ("
                + "_id" + " TEXT NOT NULL,"
                + "type" + " TEXT NOT NULL,"
                + "module_fk" + " TEXT NOT NULL,"
                + "provider_name" + " TEXT NOT NULL,"
                + "name" + " TEXT,"
                + "description" + " TEXT,"
                + "content" + " TEXT,"
                + "date_published" + " INTEGER DEFAULT 0,"
                + "image_ref" + " TEXT,"
                + "link" + " TEXT,"
                + "provider_link" + " TEXT,"
                + "provider_id" + " TEXT,"
                + "provider_avatar_link" + " TEXT,"
                + "PRIMARY KEY(_id,module_fk),"
                + "FOREIGN KEY(module_fk) REFERENCES tbl_module(uid) ON DELETE CASCADE"
                + ");";
    }

    /**
     * Only delegates to BaseTable; nothing here is specific to this table's versions.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int updateVersion) {
        super.onUpgrade(db, oldVersion, updateVersion);
    }

    /**
     * Static and synchronized on the class, so two clearAll calls never overlap, but the instance
     * methods take no lock and can run alongside it.
     */
    public static synchronized void clearAll() {
        SQLiteDatabase db = BaseApplication.getWritableDatabase2();
        // There is no WHERE clause, so rows of every module are removed, unlike deleteExcept,
        // which touches one module.
        String deleteTableSql = "DELETE FROM tbl_news";
        db.execSQL(deleteTableSql);
        resetSequence(); //Reset table sequence after clear
    }

    /**
     * Returns null when no row matches. The query filters on _id alone, not module_fk, so one id
     * can match rows from several modules.
     */
    public XwNewsItem findById(String id) {
        SQLiteDatabase db = BaseApplication.getReadableDatabase2();
        XwNewsItem ret = null;
        Cursor cursor = db.rawQuery(
                "SELECT "
                        + "n." + BaseColumns._ID + ", "
                        + "n.name, "
                        + "n.description, "
                        + "n.content, "
                        + "n.link, "
                        + "n.image_ref, "
                        + "n.date_published, "
                        + "n.provider_id, "
                        + "n.provider_name, "
                        + "n.provider_link, "
                        + "n.provider_avatar_link, "
                        + "n.type, "
                        + "n.module_fk"
                        + " FROM tbl_news n"
                        + " WHERE n." + BaseColumns._ID + " = ?",
                new String[] { id }
        );

        // With several matching rows each pass builds a new item and overwrites ret, so the last
        // row the cursor yields is returned.
        if(cursor != null && cursor.moveToFirst()) {
            //Build object from cursor
            do {
                ret = new XwNewsItem();
                ret.setId(cursor.getString(0));
                ret.setName(cursor.getString(1));
                ret.setDescription(cursor.getString(2));
                ret.setContent(cursor.getString(3));
                ret.setLink(cursor.getString(4));
                ret.setImageRef(cursor.getString(5));
                // date_published holds epoch milliseconds, the value save writes from
                // Date.getTime().
                ret.setDatePublished(new Date(cursor.getLong(6)));
                ret.setProviderId(cursor.getString(7));
                ret.setProviderName(cursor.getString(8));
                ret.setProviderLink(cursor.getString(9));
                ret.setProviderAvatarLink(cursor.getString(10));
                // Type names are written by save with ItemType.name(), so they map back here; any
                // other stored text makes setTypeName throw.
                ret.setTypeName(cursor.getString(11));
                ret.setModuleFk(cursor.getString(12));
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return ret;
    }

    /**
     * Delete the module's items whose id is not in the given list
     * @param ids Comma-separated list of ids to keep
     * @param moduleFk Module foreign key string
     */
    public void deleteExcept(String ids, String moduleFk) {
        /**
         * The ids from the list and the module key are bound as arguments
         */
        SQLiteDatabase db = BaseApplication.getWritableDatabase2();
        try {
            // For ids "'a', b" and moduleFk "m" this gives idList [a, b], placeholders "?,?" and
            // args [a, b, m].
            List<String> idList = splitIdList(ids);
            StringBuilder placeholders = new StringBuilder();
            String[] args = new String[idList.size() + 1];
            for (int i = 0; i < idList.size(); i++) {
                if (i > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                args[i] = idList.get(i);
            }
            // The module key fills the extra last slot to match the trailing "module_fk = ?"
            // placeholder, which comes after the NOT IN list.
            args[idList.size()] = moduleFk;
            db.beginTransaction();
            int deleted;
            try {
                deleted = BaseApplication.getWritableDatabase2().delete(
                        "tbl_news",
                        BaseColumns._ID + " NOT IN (" + placeholders + ")" + " AND module_fk = ?",
                        args
                );
                // Marking success before endTransaction commits the delete; if delete throws,
                // endTransaction runs without it and the transaction is rolled back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            AppLog.log(NewsTable.class, "Deleted " + deleted + " users, except=" + ids);
        } catch (Exception e) {
            // Every failure, including a NullPointerException from a null ids string in
            // splitIdList, is only logged and never reaches the caller.
            AppLog.log(NewsTable.class, e.getMessage());
        }
    }

    /**
     * Split a comma-separated id list, whose entries may be single-quoted, into its values
     */
    private static List<String> splitIdList(String ids) {
        List<String> ret = new ArrayList<>();
        // Blank or whitespace-only input yields an empty list instead of a single empty entry.
        if (ids.trim().isEmpty()) {
            return ret;
        }
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        // Trace for "'a', b ,'it''s'": a quoted "a" ends at the comma and is added, the unquoted
        // spaces around b are dropped, and the quoted "it''s" collapses its doubled quote, giving
        // [a, b, it's].
        for (int i = 0; i < ids.length(); i++) {
            char c = ids.charAt(i);
            if (quoted) {
                if (c == '\'') {
                    // Inside quotes two quote marks in a row stand for one literal quote; i is
                    // advanced past the second so it does not close the quote.
                    if (i + 1 < ids.length() && ids.charAt(i + 1) == '\'') {
                        current.append(c);
                        i++;
                    } else {
                        quoted = false;
                    }
                } else {
                    current.append(c);
                }
            } else if (c == '\'') {
                quoted = true;
            } else if (c == ',') {
                ret.add(current.toString());
                current.setLength(0);
            } else if (!Character.isWhitespace(c)) {
                current.append(c);
            }
        }
        // The last entry has no comma after it, so it is added here; a trailing comma therefore
        // adds an empty string, and "a,,b" gives [a, "", b].
        ret.add(current.toString());
        return ret;
    }

    /**
     * The item's datePublished and type must be set, since getTime() and name() are called on them
     * before anything is written.
     */
    public void save(XwNewsItem item) {
        ContentValues values = new ContentValues();
        values.put(BaseColumns._ID, item.getId());
        values.put("provider_link", item.getProviderLink());
        values.put("provider_name", item.getProviderName());
        values.put("description", item.getDescription());
        values.put("content", item.getContent());
        values.put("image_ref", item.getImageRef());
        values.put("link", item.getLink());
        values.put("name", item.getName());
        values.put("date_published", item.getDatePublished().getTime());
        values.put("provider_id", item.getProviderId());
        values.put("provider_avatar_link", item.getProviderAvatarLink());
        values.put("type", item.getType().name());
        values.put("module_fk", item.getModuleFk());
        try {
            SQLiteDatabase db = BaseApplication.getWritableDatabase2();
            // insertOrThrow raises SQLiteConstraintException when the (_id, module_fk) pair
            // already exists, which sends the call to the update below.
            db.insertOrThrow(
                    "tbl_news",
                    null,
                    values
            );
        } catch (SQLiteConstraintException e) {
            // The update matches on _id alone and writes every column, module_fk included;
            // CONFLICT_IGNORE skips a row whose update would itself break a constraint instead of
            // throwing.
            SQLiteDatabase db = BaseApplication.getWritableDatabase2();
            db.updateWithOnConflict(
                    "tbl_news",
                    values,
                    "_id = ?",
                    new String[]{ item.getId() },
                    SQLiteDatabase.CONFLICT_IGNORE
            );
        }
    }
}
