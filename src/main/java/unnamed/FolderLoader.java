/*
 * Stores and reads a user's mail folders per storage in one SQLite table. Every read goes through
 * query, which binds user and storage, adds an optional extra condition and maps each row to an
 * XwMessageFolder in sort_order. The type lookups take the first row of a given FolderType, or 0
 * when there is none. saveFoldersFromJson replaces a storage's folders by deleting them and then
 * walking the server's nested folder list level by level.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The mail folders of a user per mail storage (module 1): the table and its lookups. The special
 * folders (inbox, drafts, archive, spam, trash) are found by their FolderType code; the column
 * order of SELECT_FOLDER is the order XwMessageFolder reads.
 */
public class FolderLoader extends BaseTable {

    public static final String TABLE = "tbl_message_folder";
    /**
     * This column order is the read order: query hands each row to readFromCursor starting at
     * index 0, so adding, removing or moving a column shifts every field read after it. The first
     * two placeholders are bound to user id, then storage id.
     */
    private static final String SELECT_FOLDER = "SELECT tbl_message_folder._id,tbl_message_folder.sync_stamp,"
            + "tbl_message_folder.parent_fk,tbl_message_folder.remote_id,tbl_message_folder.name,tbl_message_folder.type,"
            + "tbl_message_folder.flags,tbl_message_folder.unread_count,tbl_message_folder.message_count,"
            + "tbl_message_folder.new_count,tbl_message_folder.sort_order,tbl_message_folder.last_updated,"
            + "tbl_message_folder.last_accessed,tbl_message_folder.subfolder_count,tbl_message_folder.access_flags"
            + " FROM tbl_message_folder WHERE tbl_message_folder.user_fk = ? AND tbl_message_folder.storage_fk = ?";

    public FolderLoader() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        // Rows are keyed by _id together with user_fk only, so a folder id is unique per user
        // across all storages. A later insert with the same pair replaces the row under the
        // CONFLICT_REPLACE used in saveLevel. storage_fk defaults to 1.
        return "CREATE TABLE tbl_message_folder (_id INTEGER NOT NULL,"
                + "user_fk INTEGER NOT NULL,"
                + "storage_fk INTEGER NOT NULL DEFAULT 1,"
                + "sync_stamp INTEGER NOT NULL DEFAULT 0,"
                + "parent_fk INTEGER NOT NULL DEFAULT 0,"
                + "remote_id INTEGER NOT NULL DEFAULT 0,"
                + "name TEXT,"
                + "type TEXT,"
                + "flags TEXT,"
                + "unread_count INTEGER NOT NULL DEFAULT 0,"
                + "message_count INTEGER NOT NULL DEFAULT 0,"
                + "new_count INTEGER NOT NULL DEFAULT 0,"
                + "sort_order INTEGER NOT NULL DEFAULT 0,"
                + "last_updated INTEGER NOT NULL DEFAULT 0,"
                + "last_accessed INTEGER NOT NULL DEFAULT 0,"
                + "subfolder_count INTEGER NOT NULL DEFAULT 0,"
                + "access_flags INTEGER NOT NULL DEFAULT 0,"
                + "PRIMARY KEY(_id,user_fk),"
                + "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE"
                + ");";
    }

    /**
     * Only user_fk is matched, so the user's folders of every storage are removed.
     */
    public static void deleteForUser(long userId) {
        BaseApplication.getWritableDatabase2().delete(TABLE, "user_fk = ?", new String[]{Long.toString(userId)});
    }

    private static List<XwMessageFolder> query(SQLiteDatabase db, long userId, long storageId, String where, String[] extraArgs) {
        // Bind arguments follow placeholder order: user id and storage id for SELECT_FOLDER, then
        // extraArgs for the placeholders in where, which is appended with AND.
        List<String> args = new ArrayList<>(Arrays.asList(Long.toString(userId), Long.toString(storageId)));
        if (extraArgs != null) {
            args.addAll(Arrays.asList(extraArgs));
        }
        List<XwMessageFolder> folders = new ArrayList<>();
        // Rows are sorted by sort_order, so callers that take the first element get the lowest
        // sort_order match. No match yields an empty list. try-with-resources closes the cursor
        // even if reading a row throws.
        try (Cursor cursor = db.rawQuery(SELECT_FOLDER + (where != null ? " AND " + where : "")
                + " ORDER BY tbl_message_folder.sort_order;", args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                XwMessageFolder folder = new XwMessageFolder();
                folder.readFromCursor(cursor, 0);
                folders.add(folder);
            }
        }
        return folders;
    }

    /** The id of the user's first folder of the type, or 0 when there is none. */
    private static long folderIdOfType(SQLiteDatabase db, long userId, long storageId, FolderType type) {
        List<XwMessageFolder> folders = query(db, userId, storageId, "tbl_message_folder.type = ?", new String[]{type.getCode()});
        // Example: two trash rows with sort_order 3 and 1 give the id of the row with 1, and no
        // row of the type gives 0.
        return folders.isEmpty() ? 0L : folders.get(0).getId();
    }

    public XwMessageFolder load(SQLiteDatabase db, long userId, long storageId, long folderId) {
        // Returns null when the user has no folder with that id in the storage.
        List<XwMessageFolder> folders = query(db, userId, storageId, "tbl_message_folder._id = ?", new String[]{Long.toString(folderId)});
        return folders.isEmpty() ? null : folders.get(0);
    }

    public XwMessageFolder loadFolder(SQLiteDatabase db, long userId, long storageId, long folderId) {
        return load(db, userId, storageId, folderId);
    }

    /** All folders of the storage (folderType), for a folder picker. */
    public List<IXwFolder> load(long userId, String[] mimeTypes, long folderType, boolean includeRoot, Context context) {
        // Copying into a new ArrayList turns the XwMessageFolder list into the List<IXwFolder>
        // this method returns. folderType is the value bound as storage_fk.
        return new ArrayList<>(query(BaseApplication.getReadableDatabase2(), userId, folderType, null, null));
    }

    /** The folders a selection can be moved into: all but the selected ones. */
    public List<XwMessageFolder> loadFolders(long userId, String[] selectedFolders, long storageId, Context context) {
        // Selected ids are compared as strings with Long.toString(folder.getId()), so "42"
        // excludes folder 42 but "042" does not. A null array excludes nothing, and the remaining
        // folders keep their sort_order.
        List<String> selected = selectedFolders != null ? Arrays.asList(selectedFolders) : new ArrayList<>();
        List<XwMessageFolder> folders = new ArrayList<>();
        for (XwMessageFolder folder : query(BaseApplication.getReadableDatabase2(), userId, storageId, null, null)) {
            if (!selected.contains(Long.toString(folder.getId()))) {
                folders.add(folder);
            }
        }
        return folders;
    }

    public long findFolderIdByType(SQLiteDatabase db, long userId, long storageId) {
        return folderIdOfType(db, userId, storageId, FolderType.INBOX);
    }

    public long findFolderId(SQLiteDatabase db, long userId, long storageId) {
        return folderIdOfType(db, userId, storageId, FolderType.INBOX);
    }

    /** The drafts folder, where a saved draft goes. */
    public long loadSequence(SQLiteDatabase db, long userId, long storageId) {
        return folderIdOfType(db, userId, storageId, FolderType.DRAFT);
    }

    public long getTrashFolderId(SQLiteDatabase db, long userId, long storageId) {
        return folderIdOfType(db, userId, storageId, FolderType.TRASH);
    }

    public long getSpamFolderId(SQLiteDatabase db, long userId, long storageId) {
        return folderIdOfType(db, userId, storageId, FolderType.SPAM);
    }

    /** StatsCollector's four values: inbox, archive, spam and trash folder ids. */
    public long getPeakValue(SQLiteDatabase db, long userId, long storageId) {
        return folderIdOfType(db, userId, storageId, FolderType.INBOX);
    }

    public long getMinValue(SQLiteDatabase db, long userId, long storageId) {
        return folderIdOfType(db, userId, storageId, FolderType.ARCHIVE);
    }

    public long getAverageValue(SQLiteDatabase db, long userId, long storageId) {
        return folderIdOfType(db, userId, storageId, FolderType.SPAM);
    }

    public long getCurrentValue(SQLiteDatabase db, long userId, long storageId) {
        return folderIdOfType(db, userId, storageId, FolderType.TRASH);
    }

    /** Adds delta to the folder's unread count; it does not go below 0. */
    public void adjustUnreadCount(long folderId, long storageId, long userId, int delta) {
        SQLiteDatabase db = BaseApplication.getWritableDatabase2();
        // The row is matched by folder id and user. Example: unread_count 2 with delta -5 stores
        // max(0, -3) = 0, and with delta 3 it stores 5. When no row matches, nothing is written.
        try (Cursor cursor = db.rawQuery("SELECT tbl_message_folder.unread_count FROM tbl_message_folder WHERE tbl_message_folder._id = ? AND tbl_message_folder.user_fk = ?;",
                new String[]{Long.toString(folderId), Long.toString(userId)})) {
            if (cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("unread_count", Math.max(0, cursor.getInt(0) + delta));
                db.update(TABLE, values, "_id = ? AND user_fk = ?", new String[]{Long.toString(folderId), Long.toString(userId)});
            }
        }
    }

    /**
     * Replaces the user's folders of the storage with the server's folder tree (GetFolderList
     * "folderList": id, parentId, name, type, flags, unreadCount, messageCount, newCount, sortIndex
     * and the child folders in "folderList").
     */
    public void saveFoldersFromJson(SQLiteDatabase db, org.json.JSONArray folders, long userId, long storageId) throws org.json.JSONException {
        // All rows of this user and storage are deleted first, so folders absent from the server's
        // list disappear. Every row written in this call shares one timestamp in sync_stamp and
        // last_updated.
        db.delete(TABLE, "user_fk = ? AND storage_fk = ?", new String[]{Long.toString(userId), Long.toString(storageId)});
        saveLevel(db, folders, userId, storageId, 0L, System.currentTimeMillis());
    }

    private void saveLevel(SQLiteDatabase db, org.json.JSONArray folders, long userId, long storageId, long parentId, long now) throws org.json.JSONException {
        for (int i = 0; i < folders.length(); i++) {
            org.json.JSONObject json = folders.getJSONObject(i);
            // getLong throws JSONException when id is missing or not a number. That ends the save
            // with the delete and any earlier inserts already applied.
            long id = json.getLong("id");
            org.json.JSONArray children = json.optJSONArray("folderList");
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("user_fk", userId);
            values.put("storage_fk", storageId);
            values.put("sync_stamp", now);
            // An explicit parentId wins; otherwise the enclosing entry's id is used, or 0 at the
            // top level. Example: entry 5 with two children lacking parentId and sortIndex stores
            // them with parent_fk 5 and sort_order 0 and 1, and stores entry 5 itself with
            // subfolder_count 2.
            values.put("parent_fk", json.optLong("parentId", parentId));
            values.put("remote_id", id);
            values.put("name", json.optString("name", ""));
            // A JSON null or missing type passes null to FolderType.normalizeCode. A null or
            // missing flags value is stored as "0".
            values.put("type", FolderType.normalizeCode(json.isNull("type") ? null : json.optString("type")));
            values.put("flags", json.isNull("flags") ? "0" : json.optString("flags"));
            values.put("unread_count", json.optInt("unreadCount", 0));
            values.put("message_count", json.optInt("messageCount", 0));
            values.put("new_count", json.optInt("newCount", 0));
            values.put("sort_order", json.optInt("sortIndex", i));
            values.put("last_updated", now);
            // Counts direct children only. Deeper levels are written by the recursive call below,
            // with this entry's id as their default parent.
            values.put("subfolder_count", children == null ? 0 : children.length());
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (children != null) {
                saveLevel(db, children, userId, storageId, id, now);
            }
        }
    }
}
