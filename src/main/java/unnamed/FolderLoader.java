package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mail folders of each account (tbl_message_folder), as the server's folder list gives them:
 * id, parent, name, type, flags and counts. Looks folders up by id and by type (inbox, sent,
 * drafts, spam, trash, archive) and keeps the unread counts in step with local changes.
 */
public class FolderLoader extends BaseTable {
    public static final String TABLE = "tbl_message_folder";
    private static final String COLUMNS = "_id,user_fk,module_fk,parent_fk,name,type,flags,unread_count,message_count,new_count,sort_order,subfolder_count,modified";

    public FolderLoader() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE " + TABLE + " ("
                + "_id INTEGER NOT NULL,"
                + "user_fk INTEGER NOT NULL,"
                + "module_fk INTEGER NOT NULL DEFAULT 1,"
                + "parent_fk INTEGER DEFAULT 0,"
                + "name TEXT,"
                + "type TEXT,"
                + "flags TEXT,"
                + "unread_count INTEGER DEFAULT 0,"
                + "message_count INTEGER DEFAULT 0,"
                + "new_count INTEGER DEFAULT 0,"
                + "sort_order INTEGER DEFAULT 0,"
                + "subfolder_count INTEGER DEFAULT 0,"
                + "modified INTEGER DEFAULT 0,"
                + "PRIMARY KEY(_id,user_fk,module_fk));";
    }

    /**
     * A user id of 0 or below deletes every folder row.
     */
    public static synchronized void deleteForUser(long userId) {
        if (userId > 0) {
            BaseApplication.getWritableDatabase2().delete(TABLE, "user_fk = ?", new String[]{Long.toString(userId)});
        } else {
            BaseApplication.getWritableDatabase2().delete(TABLE, null, null);
        }
    }

    private static XwMessageFolder read(Cursor cursor) {
        XwMessageFolder folder = new XwMessageFolder();
        folder.setFolderId(cursor.getLong(0));
        folder.setParentFolderId(cursor.getLong(3));
        folder.setName(cursor.getString(4));
        folder.setFolderType(cursor.getString(5));
        folder.setFlags(cursor.getString(6));
        folder.setUnreadCount(cursor.getInt(7));
        folder.messageCount = cursor.getInt(8);
        folder.setNewCount(cursor.getInt(9));
        folder.setSortOrder(cursor.getInt(10));
        folder.setSubfolderCount(cursor.getInt(11));
        folder.setLastUpdated(cursor.getLong(12));
        folder.setRemoteId(cursor.getLong(0));
        return folder;
    }

    /**
     * All folders of the account and module, ordered as the server sorts them.
     */
    public List<XwMessageFolder> loadAll(SQLiteDatabase db, long userId, long moduleId) {
        List<XwMessageFolder> folders = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM " + TABLE
                        + " WHERE user_fk = ? AND module_fk = ? ORDER BY sort_order, name",
                new String[]{Long.toString(userId), Long.toString(moduleId)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                folders.add(read(cursor));
            }
            cursor.close();
        }
        return folders;
    }

    /**
     * One folder by its id, or null.
     */
    public XwMessageFolder loadFolder(SQLiteDatabase db, long userId, long moduleId, long folderId) {
        XwMessageFolder folder = null;
        Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM " + TABLE
                        + " WHERE user_fk = ? AND module_fk = ? AND _id = ?",
                new String[]{Long.toString(userId), Long.toString(moduleId), Long.toString(folderId)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                folder = read(cursor);
            }
            cursor.close();
        }
        return folder;
    }

    public XwMessageFolder load(SQLiteDatabase db, long userId, long moduleId, long folderId) {
        return loadFolder(db, userId, moduleId, folderId);
    }

    /**
     * The id of the account's first folder of that type, or 0 when there is none.
     */
    public long findFolderIdOfType(SQLiteDatabase db, long userId, long moduleId, FolderType type) {
        long folderId = 0L;
        Cursor cursor = db.rawQuery("SELECT _id FROM " + TABLE + " WHERE user_fk = ? AND module_fk = ? AND type = ? ORDER BY sort_order LIMIT 1",
                new String[]{Long.toString(userId), Long.toString(moduleId), type.getCode()});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                folderId = cursor.getLong(0);
            }
            cursor.close();
        }
        return folderId;
    }

    public long findFolderIdByType(SQLiteDatabase db, long userId, long moduleId) {
        return findFolderIdOfType(db, userId, moduleId, FolderType.INBOX);
    }

    /** The sent folder: replies to messages in it go to their recipients. */
    public long findFolderId(SQLiteDatabase db, long userId, long moduleId) {
        return findFolderIdOfType(db, userId, moduleId, FolderType.SENT);
    }

    /** The drafts folder, reloaded after a draft was saved. */
    public long loadSequence(SQLiteDatabase db, long userId, long moduleId) {
        return findFolderIdOfType(db, userId, moduleId, FolderType.DRAFT);
    }

    public long getPeakValue(SQLiteDatabase db, long userId, long moduleId) {
        return findFolderIdOfType(db, userId, moduleId, FolderType.INBOX);
    }

    public long getMinValue(SQLiteDatabase db, long userId, long moduleId) {
        return findFolderIdOfType(db, userId, moduleId, FolderType.ARCHIVE);
    }

    public long getCurrentValue(SQLiteDatabase db, long userId, long moduleId) {
        return findFolderIdOfType(db, userId, moduleId, FolderType.TRASH);
    }

    public long getAverageValue(SQLiteDatabase db, long userId, long moduleId) {
        return findFolderIdOfType(db, userId, moduleId, FolderType.SPAM);
    }

    public long getTrashFolderId(SQLiteDatabase db, long userId, long moduleId) {
        return getCurrentValue(db, userId, moduleId);
    }

    public long getSpamFolderId(SQLiteDatabase db, long userId, long moduleId) {
        return getAverageValue(db, userId, moduleId);
    }

    /**
     * Changes a folder's unread count by delta, never below zero.
     */
    public void adjustUnreadCount(long folderId, long moduleId, long userId, int delta) {
        BaseApplication.getWritableDatabase2().execSQL("UPDATE " + TABLE
                        + " SET unread_count = MAX(0, unread_count + ?) WHERE _id = ? AND module_fk = ? AND user_fk = ?",
                new Object[]{delta, folderId, moduleId, userId});
    }

    /**
     * The folders a chooser offers: all folders of the module, or only the given ones when ids
     * are given.
     */
    public List loadFolders(long userId, List selectedFolders, long moduleId, Context context) {
        List<XwMessageFolder> all = loadAll(BaseApplication.getReadableDatabase2(), userId, moduleId);
        if (selectedFolders == null || selectedFolders.isEmpty()) {
            return all;
        }
        List<XwMessageFolder> chosen = new ArrayList<>();
        for (XwMessageFolder folder : all) {
            if (selectedFolders.contains(folder.getPath()) || selectedFolders.contains(folder.getId())) {
                chosen.add(folder);
            }
        }
        return chosen;
    }

    /**
     * The folders a move or save chooser lists; the root (0) entry is not a mail folder, so
     * includeRoot adds nothing here.
     */
    public List<IXwFolder> load(long userId, List mimeTypes, long moduleId, boolean includeRoot, Context context) {
        return new ArrayList<IXwFolder>(loadAll(BaseApplication.getReadableDatabase2(), userId, moduleId));
    }

    /**
     * Replaces the account's folders with the server's folder list ("folderList", each with
     * "id", "parentId", "name", "type", "flags", "unreadCount", "messageCount", "newCount",
     * "sortIndex" and its subfolders in "folderList").
     */
    public void saveFoldersFromJson(SQLiteDatabase db, JSONArray folders, long userId, long moduleId) throws JSONException {
        db.delete(TABLE, "user_fk = ? AND module_fk = ?", new String[]{Long.toString(userId), Long.toString(moduleId)});
        saveLevel(db, folders, userId, moduleId, 0L, System.currentTimeMillis());
    }

    private void saveLevel(SQLiteDatabase db, JSONArray folders, long userId, long moduleId, long parentId, long now) throws JSONException {
        for (int i = 0; i < folders.length(); i++) {
            JSONObject json = folders.getJSONObject(i);
            long id = json.getLong("id");
            JSONArray children = json.optJSONArray("folderList");
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("user_fk", userId);
            values.put("module_fk", moduleId);
            values.put("parent_fk", json.optLong("parentId", parentId));
            values.put("name", json.optString("name", ""));
            values.put("type", FolderType.normalizeCode(json.isNull("type") ? null : json.optString("type")));
            values.put("flags", json.isNull("flags") ? "0" : json.optString("flags"));
            values.put("unread_count", json.optInt("unreadCount", 0));
            values.put("message_count", json.optInt("messageCount", 0));
            values.put("new_count", json.optInt("newCount", 0));
            values.put("sort_order", json.optInt("sortIndex", i));
            values.put("subfolder_count", children == null ? 0 : children.length());
            values.put("modified", now);
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (children != null) {
                saveLevel(db, children, userId, moduleId, id, now);
            }
        }
    }
}
