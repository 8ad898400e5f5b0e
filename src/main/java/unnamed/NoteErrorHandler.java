package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.notes.cache.XwWidget;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The stored notes of a user (tbl_widget, type 4), with the handling of note list results. A row
 * maps onto XwWidget as SearchFragment2 reads it: folder_fk is the sort order field, checksum the
 * text, body the label, changed/deleted the pinned/locked flags, needs_reload hidden, favorite
 * synced and uuid the colour field.
 */
public class NoteErrorHandler extends BaseTable {

    public static final String TABLE = "tbl_widget";
    private static final String SELECT_WIDGET = "SELECT tbl_widget._id, tbl_widget.user_fk, tbl_widget.type, tbl_widget.folder_fk,"
            + " tbl_widget.subject, tbl_widget.checksum, tbl_widget.date_modified, tbl_widget.changed, tbl_widget.deleted,"
            + " tbl_widget.body, tbl_widget.needs_reload, tbl_widget.favorite, tbl_widget.uuid FROM tbl_widget";

    public NoteErrorHandler() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE tbl_widget (_id INTEGER NOT NULL,"
                + "user_fk INTEGER NOT NULL,"
                + "type INTEGER NOT NULL DEFAULT 4,"
                + "folder_fk INTEGER NOT NULL DEFAULT 0,"
                + "subject TEXT,"
                + "checksum TEXT,"
                + "date_modified INTEGER NOT NULL DEFAULT 0,"
                + "changed INTEGER NOT NULL DEFAULT 0,"
                + "deleted INTEGER NOT NULL DEFAULT 0,"
                + "body TEXT,"
                + "needs_reload INTEGER NOT NULL DEFAULT 0,"
                + "favorite INTEGER NOT NULL DEFAULT 0,"
                + "uuid TEXT,"
                + "PRIMARY KEY(_id,user_fk),"
                + "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE"
                + ");";
    }

    private static ArrayList<XwWidget> query(SQLiteDatabase db, String where, String[] args) {
        ArrayList<XwWidget> widgets = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(SELECT_WIDGET + " WHERE " + where, args)) {
            while (cursor.moveToNext()) {
                widgets.add(new XwWidget(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3),
                        cursor.getString(4), cursor.getString(5), cursor.getLong(6), cursor.getInt(7) == 1,
                        cursor.getInt(8) == 1, cursor.getString(9), cursor.getInt(10) == 1, cursor.getInt(11) == 1,
                        cursor.getString(12)));
            }
        }
        return widgets;
    }

    public static void deleteForUser(long userId) {
        BaseApplication.getWritableDatabase2().delete(TABLE, "user_fk = ?", new String[]{Long.toString(userId)});
    }

    public XwWidget findWidget(SQLiteDatabase db, long userId, long noteId) {
        List<XwWidget> widgets = query(db, "tbl_widget.user_fk = ? AND tbl_widget._id = ?", new String[]{Long.toString(userId), Long.toString(noteId)});
        return widgets.isEmpty() ? null : widgets.get(0);
    }

    /** Stores the note under its id and owner (parentId), replacing a stored copy. */
    public void saveWidget(SQLiteDatabase db, XwWidget widget) {
        ContentValues values = new ContentValues();
        values.put("_id", widget.getId());
        values.put("user_fk", widget.getParentId());
        values.put("type", widget.getCreatedAt());
        values.put("folder_fk", widget.getSortOrder());
        values.put("subject", widget.getTitle());
        values.put("checksum", widget.getText());
        values.put("date_modified", widget.getDate());
        values.put("changed", widget.isPinned() ? 1 : 0);
        values.put("deleted", widget.isLocked() ? 1 : 0);
        values.put("body", widget.getLabel());
        values.put("needs_reload", widget.hidden ? 1 : 0);
        values.put("favorite", widget.synced ? 1 : 0);
        values.put("uuid", widget.colour);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The user's notes of a folder, newest first, at most limit of them. */
    public static ArrayList<XwWidget> getWidgets(long userId, long folderId, int limit) {
        return query(BaseApplication.getReadableDatabase2(),
                "tbl_widget.user_fk = ? AND tbl_widget.folder_fk = ? AND tbl_widget.deleted = 0 ORDER BY tbl_widget.date_modified DESC LIMIT ?",
                new String[]{Long.toString(userId), Long.toString(folderId), Integer.toString(limit)});
    }

    /** The user's widgets of one type (4: notes) in a folder, newest first. */
    public static ArrayList<XwWidget> getWidgetsOfType(long userId, long folderId, long type) {
        return query(BaseApplication.getReadableDatabase2(),
                "tbl_widget.user_fk = ? AND tbl_widget.folder_fk = ? AND tbl_widget.type = ? AND tbl_widget.deleted = 0 ORDER BY tbl_widget.date_modified DESC",
                new String[]{Long.toString(userId), Long.toString(folderId), Long.toString(type)});
    }

    /** The number of the user's notes in the folder. */
    public static int countChildren(long folderId, long userId) {
        try (Cursor cursor = BaseApplication.getReadableDatabase2().rawQuery(
                "SELECT COUNT(*) FROM tbl_widget WHERE tbl_widget.folder_fk = ? AND tbl_widget.user_fk = ? AND tbl_widget.deleted = 0;",
                new String[]{Long.toString(folderId), Long.toString(userId)})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public static void deleteWidgets(List<XwWidget> widgets) {
        SQLiteDatabase db = BaseApplication.getWritableDatabase2();
        for (XwWidget widget : widgets) {
            db.delete(TABLE, "_id = ? AND user_fk = ?", new String[]{Long.toString(widget.getId()), Long.toString(widget.getParentId())});
        }
    }

    /** Moved notes are dropped here; the next list sync stores them under their new folder. */
    public static void handleNotesMoved(List<XwWidget> widgets) {
        deleteWidgets(widgets);
    }

    /**
     * The server refused the user's changes: local changes are given up and the changed notes are
     * marked to be loaded again from the server.
     */
    public static void handleInsufficientPermissions(long userId) {
        ContentValues values = new ContentValues();
        values.put("changed", 0);
        values.put("needs_reload", 1);
        BaseApplication.getWritableDatabase2().update(TABLE, values, "user_fk = ? AND changed = 1", new String[]{Long.toString(userId)});
    }
}
