/*
 * SQLite table of message attachments: it creates the schema, deletes rows per user, lists a
 * message's attachments, upserts rows from a JSON array and stores an attachment's data text. Rows
 * are identified by message_fk plus attachment_index, which the schema makes unique and
 * saveAttachments uses to choose insert or update. Each row's path comes from an AttachmentStore
 * for the user and message.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.webkit.MimeTypeMap;

import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageAttachmentTable extends BaseTable {
    public MessageAttachmentTable() {
        super("tbl_message_attachment");
    }

    /**
     * A positive user_id deletes only that user's rows; zero or negative clears the whole table
     * and calls resetSequence.
     */
    public static synchronized void deleteForUser(long user_id) {
        if (user_id > 0)
            BaseApplication.getWritableDatabase2().delete("tbl_message_attachment", "user_fk = ?", new String[]{Long.toString(user_id)});
        else {
            BaseApplication.getWritableDatabase2().delete("tbl_message_attachment", null, null);
            resetSequence();
        }
    }

    @Override
    public String getCreateSql() {
        StringBuilder b = new StringBuilder();
        // A duplicate (message_fk, attachment_index) insert is ignored because of ON CONFLICT
        // IGNORE, and rows are declared to cascade when their tbl_message row is deleted.
        b.append("CREATE TABLE " + "tbl_message_attachment" + " (");
        b.append("_id INTEGER,");
        b.append("user_fk INTEGER NOT NULL,");
        b.append("message_fk TEXT NOT NULL,");
        b.append("cloud_id TEXT,");
        b.append("attachment_index INTEGER NOT NULL,");
        b.append("name TEXT NOT NULL,");
        b.append("path TEXT,");
        b.append("mime_type TEXT,");
        b.append("data TEXT,");
        b.append("type INTEGER,");
        b.append("size INTEGER DEFAULT 0,");
        b.append("PRIMARY KEY(_id),");
        b.append("FOREIGN KEY(message_fk) REFERENCES tbl_message(uuid) ON DELETE CASCADE,");
        b.append("UNIQUE (message_fk,attachment_index) ON CONFLICT IGNORE");
        b.append(")");
        b.append(";");
        return b.toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Returns an empty list, not null, when nothing matches or the cursor is null; rows come back
     * in attachment_index order.
     */
    public List<XwMessageAttachment> getAttachments(SQLiteDatabase db, String message_id, long user_id) {
        List<XwMessageAttachment> list = new ArrayList<>();

        StringBuilder b = new StringBuilder();
        b.append(" SELECT ");
        b.append("tbl_message_attachment" + "._id,");
        b.append("tbl_message_attachment" + ".user_fk,");
        b.append("tbl_message_attachment" + ".message_fk,");
        b.append("tbl_message_attachment" + ".cloud_id,");
        b.append("tbl_message_attachment" + ".attachment_index,");
        b.append("tbl_message_attachment" + ".name,");
        b.append("tbl_message_attachment" + ".path,");
        b.append("tbl_message_attachment" + ".mime_type,");
        b.append("tbl_message_attachment" + ".data,");
        b.append("tbl_message_attachment" + ".type,");
        b.append("tbl_message_attachment" + ".size");
        b.append(" FROM " + "tbl_message_attachment");
        b.append(" WHERE ");
        b.append("tbl_message_attachment" + ".message_fk = ? ");
        b.append(" AND ");
        b.append("tbl_message_attachment" + ".user_fk = ? ");
        b.append(" ORDER BY attachment_index");

        Cursor cursor =
                db.rawQuery(b.toString(),
                        new String[]{message_id, Long.toString(user_id)});
        if ((cursor != null) && cursor.moveToFirst()) {
            do {
                XwMessageAttachment attachment = new XwMessageAttachment();
                attachment.readFromCursor(cursor, 0);
                list.add(attachment);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return list;
    }

    /**
     * Any exception, JSON errors included, is caught and printed, so entries written before it
     * stay and later entries are skipped.
     */
    public void saveAttachments(Context context, SQLiteDatabase db, JSONArray array, long user_id, String message_id) {
        try {
            if (array != null) {
                // The index of the last attachment that carried one is reused when an entry has none.
                int attachmentIndex = 0;
                for (int index = 0; index < array.length(); index++) {
                    JSONObject attachment = array.getJSONObject(index);

                    String file_name = attachment.optString("fileName", "");
                    // Slashes become underscores so the name stays one segment in withFile; an
                    // empty name becomes unknown.
                    file_name = file_name.replaceAll("/", "_");
                    if (file_name.isEmpty()) file_name = "unknown";

                    ContentValues cv = new ContentValues();
                    cv.put("user_fk", user_id);
                    cv.put("message_fk", message_id);
                    // Example: entries with index 0, none, and 2 use 0, 0 and 2, so the second
                    // entry updates the row written by the first.
                    if (!attachment.isNull("index")) {
                        attachmentIndex = attachment.getInt("index");
                        cv.put("attachment_index", attachmentIndex);
                    }
                    cv.put("name", file_name);
                    AttachmentStore store = new AttachmentStore(context, user_id);
                    cv.put("path", store.forMessage(message_id).withFile(file_name).getPath());

                    Cursor res;
                    boolean exists = false;

                    // The extension is the text after the last dot, lower-cased: report.PDF gives
                    // pdf for the MimeTypeMap lookup; no dot leaves mime_type unset, and an
                    // unknown extension stores null.
                    int pos = file_name.lastIndexOf(".");
                    if (pos >= 0) {
                        String extension = file_name.substring(pos + 1).toLowerCase();
                        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        cv.put("mime_type", mime);
                    }
                    // size and type are written only when present and non-null in the JSON.
                    if (!attachment.isNull("size")) {
                        cv.put("size", attachment.getLong("size"));
                    }
                    if (!attachment.isNull("type")) {
                        cv.put("type", attachment.getInt("type"));
                    }

                    // The existence check uses BaseApplication's readable database, not db, and
                    // matches message and index only, not the user.
                    res = BaseApplication.getReadableDatabase2().query("tbl_message_attachment",
                            new String[]{"_id"},
                            "message_fk = ? AND attachment_index = ?",
                            new String[]{message_id, Integer.toString(attachmentIndex)},
                            null, null, null);
                    exists = (res != null && res.moveToFirst());
                    if (res != null) res.close();

                    // message_fk and attachment_index are put again so an entry without its own
                    // index is inserted under the carried-over one.
                    if (!exists) {
                        cv.put("message_fk", message_id);
                        cv.put("attachment_index", attachmentIndex);
                        db.insert("tbl_message_attachment", null, cv);
                    } else {
                        db.update("tbl_message_attachment", cv,
                                "message_fk = ? AND attachment_index = ?",
                                new String[]{message_id, Integer.toString(attachmentIndex)});
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches both _id and user_fk, so another user's row with that _id is left unchanged.
     */
    public void updateAttachmentData(SQLiteDatabase db, long user_id, long _id, String data) {
        ContentValues cv = new ContentValues();
        cv.put("data", data);
        db.update("tbl_message_attachment", cv,
                "_id = ? AND user_fk = ?",
                new String[]{Long.toString(_id), Long.toString(user_id)});
    }
}
