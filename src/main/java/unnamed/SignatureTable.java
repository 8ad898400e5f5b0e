/*
 * Stores, reads and deletes each account's message signatures in an SQLCipher table keyed by
 * signature id and user id. saveFromJson replaces all of a user's rows with the server's list,
 * loadAll reads them back as XwMessageSignature objects sorted by title, and delete removes one
 * row. Every statement is filtered by user_fk, so one account's calls only touch that account's
 * rows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.messagesignature.cache.XwMessageSignature;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mail signatures of each account (tbl_message_signature) as the server lists them: id,
 * title, HTML text, change time and checksum.
 */
public class SignatureTable extends BaseTable {
    public static final String TABLE = "tbl_message_signature";
    /**
     * Table-qualified columns in table order; loadAll passes each row to readFromCursor starting
     * at column 0, so this order and that reader must agree.
     */
    public static final String COLUMNS = "tbl_message_signature._id,tbl_message_signature.uuid,tbl_message_signature.folder_fk,tbl_message_signature.user_fk,tbl_message_signature.title,tbl_message_signature.text,tbl_message_signature.modified,tbl_message_signature.checksum";

    public SignatureTable() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        // The composite key (_id, user_fk) lets two accounts hold a signature with the same server
        // id; saveFromJson never writes folder_fk, so its rows keep the default 0.
        return "CREATE TABLE " + TABLE + " ("
                + "_id INTEGER NOT NULL,"
                + "uuid TEXT,"
                + "folder_fk INTEGER DEFAULT 0,"
                + "user_fk INTEGER NOT NULL,"
                + "title TEXT,"
                + "text TEXT,"
                + "modified INTEGER DEFAULT 0,"
                + "checksum TEXT,"
                + "PRIMARY KEY(_id,user_fk));";
    }

    public List<XwMessageSignature> loadAll(SQLiteDatabase db, long userId) {
        List<XwMessageSignature> signatures = new ArrayList<>();
        // An account with no signatures, or a null cursor, gives an empty list rather than null.
        Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE user_fk = ? ORDER BY title",
                new String[]{Long.toString(userId)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                XwMessageSignature signature = new XwMessageSignature();
                signature.readFromCursor(cursor, 0);
                signatures.add(signature);
            }
            cursor.close();
        }
        return signatures;
    }

    /**
     * Replaces the account's signatures with the server's list ("signatureList", each with "id",
     * "title", "text", "modified" and "checksum").
     */
    public void saveFromJson(SQLiteDatabase db, JSONArray signatures, long userId) throws JSONException {
        // Deleting first makes the call a full replacement: signatures the server no longer lists
        // disappear, and an empty array leaves the user with none.
        db.delete(TABLE, "user_fk = ?", new String[]{Long.toString(userId)});
        for (int i = 0; i < signatures.length(); i++) {
            JSONObject json = signatures.getJSONObject(i);
            ContentValues values = new ContentValues();
            // The id is read twice, as a number for the key and as text for uuid; a missing id
            // throws JSONException after the delete has already run.
            values.put("_id", json.getLong("id"));
            values.put("uuid", json.getString("id"));
            values.put("user_fk", userId);
            values.put("title", json.optString("title", ""));
            values.put("text", json.optString("text", ""));
            // JSONObject.isNull is true for an absent key as well as a JSON null, so either case
            // stores 0.
            values.put("modified", json.isNull("modified") ? 0L : DateUtils.parseDate(json.getString("modified")));
            values.put("checksum", json.optString("checksum", ""));
            // CONFLICT_REPLACE means a repeated id within one array keeps the later entry instead
            // of failing.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void delete(SQLiteDatabase db, long userId, long signatureId) {
        db.delete(TABLE, "user_fk = ? AND _id = ?", new String[]{Long.toString(userId), Long.toString(signatureId)});
    }
}
