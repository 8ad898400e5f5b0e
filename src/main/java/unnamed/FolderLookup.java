/*
 * Reads a user's folders for one module from tbl_folder. Every lookup goes through one private
 * query that binds the user and the module, adds an optional condition with its own arguments, and
 * maps the columns to XwFolder by position. Rows come back sorted by type and then sort_index,
 * which lets the default-folder lookup simply take the first row. getState reads tbl_widget
 * instead, and deleteForUser clears every module's folders for a user.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.folder.cache.XwFolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The folders of the contact (module 2) and note (module 3) lists of a user (tbl_folder). Type 0
 * marks a module's default folder, which is listed first and cannot be deleted.
 */
public class FolderLookup extends BaseTable {

    public static final String TABLE = "tbl_folder";
    /**
     * query reads the columns by index (0 = _id through 10 = favorite), so this column order and
     * the cursor reads must change together.
     */
    private static final String SELECT_FOLDER = "SELECT tbl_folder._id,tbl_folder.type,tbl_folder.name,tbl_folder.count,"
            + "tbl_folder.sort_index,tbl_folder.color_index,tbl_folder.icon_index,tbl_folder.parent_fk,tbl_folder.timestamp,"
            + "tbl_folder.user_fk,tbl_folder.favorite FROM tbl_folder WHERE tbl_folder.user_fk = ? AND tbl_folder.module_fk = ?";

    public FolderLookup() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        // The primary key is (_id, user_fk), so the same folder id can be stored once per user.
        // Rows are declared to cascade when their tbl_user row is deleted.
        return "CREATE TABLE tbl_folder (_id INTEGER NOT NULL,"
                + "user_fk INTEGER NOT NULL,"
                + "module_fk INTEGER NOT NULL,"
                + "type INTEGER NOT NULL DEFAULT 1,"
                + "name TEXT,"
                + "count INTEGER NOT NULL DEFAULT 0,"
                + "sort_index INTEGER NOT NULL DEFAULT 0,"
                + "color_index INTEGER NOT NULL DEFAULT 0,"
                + "icon_index INTEGER NOT NULL DEFAULT 0,"
                + "parent_fk INTEGER NOT NULL DEFAULT 0,"
                + "timestamp INTEGER NOT NULL DEFAULT 0,"
                + "favorite INTEGER NOT NULL DEFAULT 0,"
                + "PRIMARY KEY(_id,user_fk),"
                + "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE"
                + ");";
    }

    public static void deleteForUser(long userId) {
        // Removes the user's folders of every module, not just one.
        BaseApplication.getWritableDatabase2().delete(TABLE, "user_fk = ?", new String[]{Long.toString(userId)});
    }

    private static List<XwFolder> query(SQLiteDatabase db, long userId, long moduleId, String where, String[] extraArgs) {
        // The user and module always fill the first two placeholders. Any extraArgs then fill the
        // placeholders of where in the order given.
        List<String> args = new ArrayList<>(Arrays.asList(Long.toString(userId), Long.toString(moduleId)));
        if (extraArgs != null) {
            args.addAll(Arrays.asList(extraArgs));
        }
        List<XwFolder> folders = new ArrayList<>();
        // Without a condition the query ends at the module filter. ORDER BY type puts type 0 rows
        // ahead of others: a type 0 folder at sort_index 5 still comes before a type 1 folder at
        // sort_index 0.
        try (Cursor cursor = db.rawQuery(SELECT_FOLDER + (where != null ? " AND " + where : "")
                + " ORDER BY tbl_folder.type, tbl_folder.sort_index;", args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                XwFolder folder = new XwFolder();
                folder.setId(cursor.getLong(0));
                folder.setType(cursor.getInt(1));
                folder.setName(cursor.getString(2));
                folder.setCount(cursor.getInt(3));
                folder.sortIndex = cursor.getInt(4);
                folder.colorIndex = cursor.getInt(5);
                folder.iconIndex = cursor.getInt(6);
                folder.parentId = cursor.getLong(7);
                folder.setTimestamp(cursor.getLong(8));
                folder.ownerId = cursor.getLong(9);
                // The favorite column is mapped to the selected flag, and any value above zero
                // counts as true.
                folder.setSelected(cursor.getInt(10) > 0);
                folders.add(folder);
            }
        }
        return folders;
    }

    /** The module's default folder, else its first folder, or null. */
    public XwFolder findDefaultFolder(Context context, SQLiteDatabase db, long userId, long moduleId) {
        // Relies on the query's ordering rather than filtering by type. If no type 0 row exists,
        // the result is the lowest type with the lowest sort_index.
        List<XwFolder> folders = query(db, userId, moduleId, null, null);
        return folders.isEmpty() ? null : folders.get(0);
    }

    public XwFolder findFolder(Context context, SQLiteDatabase db, long userId, long moduleId) {
        // Same result as findDefaultFolder.
        return findDefaultFolder(context, db, userId, moduleId);
    }

    /** A stored folder other than the default folder can be deleted. */
    public static boolean canDeleteFolder(SQLiteDatabase db, long userId, long moduleId, String path) {
        // path is matched against _id. The result is false both when no row matches and when the
        // matching row has type 0.
        List<XwFolder> folders = query(db, userId, moduleId, "tbl_folder._id = ?", new String[]{path});
        return !folders.isEmpty() && folders.get(0).getType() != 0;
    }

    public static String getFolderName(SQLiteDatabase db, long userId, long moduleId, String folderId) {
        List<XwFolder> folders = query(db, userId, moduleId, "tbl_folder._id = ?", new String[]{folderId});
        // Returns an empty string when the user has no such folder in the module.
        return folders.isEmpty() ? "" : folders.get(0).getName();
    }

    /** The folders of the module a selection can be moved into: all but the selected ones. */
    public static List<XwFolder> listFoldersByIds(long userId, String[] selectedFolders, long moduleId, Context context) {
        // A null selection excludes nothing, so every folder of the module is returned.
        List<String> selected = selectedFolders != null ? Arrays.asList(selectedFolders) : new ArrayList<>();
        List<XwFolder> folders = new ArrayList<>();
        for (XwFolder folder : query(BaseApplication.getReadableDatabase2(), userId, moduleId, null, null)) {
            // Each folder's getPath value is compared with the selected strings, and a folder is
            // dropped on an exact match.
            if (!selected.contains(folder.getPath())) {
                folders.add(folder);
            }
        }
        return folders;
    }

    /** The folders of the module (folderType) for a folder picker. */
    public static List<IXwFolder> lookup(long userId, String[] mimeTypes, long folderType, boolean includeRoot, Context context) {
        // The list is copied so the XwFolder results can be returned as a List of IXwFolder.
        return new ArrayList<>(query(BaseApplication.getReadableDatabase2(), userId, folderType, null, null));
    }

    /**
     * The stored state of a note: 0 when the user has no such note, 1 when it is stored as synced,
     * 2 when it has local changes not synced yet.
     */
    public static int getState(long noteId, long userId, long moduleId) {
        // Rows flagged as deleted are ignored, so a deleted note reports 0.
        try (Cursor cursor = BaseApplication.getReadableDatabase2().rawQuery(
                "SELECT tbl_widget.changed FROM tbl_widget WHERE tbl_widget._id = ? AND tbl_widget.user_fk = ? AND tbl_widget.deleted = 0;",
                new String[]{Long.toString(noteId), Long.toString(userId)})) {
            if (!cursor.moveToFirst()) {
                return 0;
            }
            // Any changed value above zero means unsynced local changes.
            return cursor.getInt(0) > 0 ? 2 : 1;
        }
    }
}
