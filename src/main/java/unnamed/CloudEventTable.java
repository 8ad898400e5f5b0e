/*
 * Stores cloud folder events in tbl_cloud_event. upsertEvents maps a JSON array of event logs to
 * rows keyed by event id, queryEventsByFolder reads a folder's rows newest first, and
 * deleteExpiredEvents removes a folder's rows with a timestamp below a limit. upsertEvents stamps
 * every row it writes with the timestamp it is given. So calling deleteExpiredEvents with that
 * same value afterwards leaves only the rows written or updated by that batch. clearAll empties
 * the whole table and resets the base sequence.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.cloud.cache.XwCloudEvent;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudEventTable extends BaseTable {

    public CloudEventTable() {
        // The table name is passed to BaseTable.
        super("tbl_cloud_event");
    }

    @Override
    public String getCreateSql() {
        // The primary key _id holds the eventId string from the JSON log. priority, status,
        // timestamp and type default to 0 when an insert leaves them out.
        return "CREATE TABLE tbl_cloud_event (" +
            "_id TEXT NOT NULL," +
            "author_email TEXT," +
            "author_last_name TEXT," +
            "author_first_name TEXT," +
            "date_created INTEGER," +
            "date_modified INTEGER," +
            "info TEXT," +
            "priority INTEGER DEFAULT 0," +
            "status INTEGER DEFAULT 0," +
            "timestamp INTEGER DEFAULT 0," +
            "type INTEGER DEFAULT 0," +
            "folder_ref_cloud TEXT," +
            "PRIMARY KEY(_id));";
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion){
        // No table-specific migration; the base implementation runs unchanged.
        super.onUpgrade(database, oldVersion, newVersion);
    }

    /**
     * Fetch all events referenced to the given cloud folder.
     *
     * @param folderRef the reference value to the folder
     * @return the event instances
     */
    public List<XwCloudEvent> queryEventsByFolder(SQLiteDatabase db, String folderRef, int eventLimit) {
        List<XwCloudEvent> rs = new ArrayList<>();

        // Returns at most eventLimit rows for the folder, ordered by descending timestamp. The
        // limit is bound as a string parameter, just like folderRef.
        String sql = "SELECT " +
            "tbl_cloud_event._id, " +
            "tbl_cloud_event.author_email, " +
            "tbl_cloud_event.author_last_name, " +
            "tbl_cloud_event.author_first_name, " +
            "tbl_cloud_event.date_created, " +
            "tbl_cloud_event.date_modified, " +
            "tbl_cloud_event.info, " +
            "tbl_cloud_event.priority, " +
            "tbl_cloud_event.status, " +
            "tbl_cloud_event.timestamp, " +
            "tbl_cloud_event.type, " +
            "tbl_cloud_event.folder_ref_cloud" +

            " FROM tbl_cloud_event" +

            " WHERE tbl_cloud_event.folder_ref_cloud = ? " +

            " ORDER BY timestamp DESC" + " LIMIT ? ";

        Cursor cursor = db.rawQuery(sql, new String[]{folderRef, String.valueOf(eventLimit)});
        // Each row becomes a new XwCloudEvent filled by readFromCursor with 0 as its second
        // argument. A null cursor or an empty result gives an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                XwCloudEvent current = new XwCloudEvent();
                current.readFromCursor(cursor, 0);
                rs.add(current);
            } while (cursor.moveToNext());
        }

        if(cursor != null) {
            cursor.close();
        }

        return(rs);
    }

    public final void upsertEvents(
        SQLiteDatabase db,
        JSONArray eventLogs,
        String folderId,
        long timestamp) throws JSONException
    {
        // A null array is ignored. getJSONObject throws JSONException when an element is not an
        // object, and that ends the whole batch.
        if(eventLogs == null) {
            return;
        }

        for(int i = 0; i < eventLogs.length(); i++) {
            JSONObject eventLog = eventLogs.getJSONObject(i);
            String description = eventLog.optString("description");
            JSONObject log = eventLog.optJSONObject("eventLog");

            if(log == null) {
                continue;
            }

            String eventId = log.optString("eventId");
            JSONObject eventObj = log.optJSONObject("event");

            // Entries without an eventLog object, without an event object, or with an empty
            // eventId are skipped. optString returns an empty string for a missing eventId, so a
            // missing id is skipped too.
            if(eventObj == null || eventId.isEmpty()) {
                continue;
            }

            ContentValues values = new ContentValues();

            // Every written row gets the folder id, the description and the batch timestamp. The
            // description is an empty string when the key is missing.
            values.put("folder_ref_cloud", folderId);
            values.put("info", description);
            values.put("timestamp", timestamp);

            // application specific field
            if(!log.isNull("customerDetails")) {
                JSONObject customer = log.optJSONObject("customerDetails");
                values.put("author_email", customer.optString("mailAddress", null));
                // Stores "first last" in author_first_name. For example, firstName "Ana" with no
                // lastName gives "Ana " with a trailing space.
                values.put("author_first_name", String.format("%s %s", customer.optString("firstName", ""), customer.optString("lastName", "")));
            }

            if(!log.isNull("eventPrio")) {
                values.put("priority", log.optInt("eventPrio", 0));
            }

            if(!log.isNull("status")) {
                values.put("status", log.optInt("status", 0));
            }

            if(!log.isNull("modifiedDate")) {
                // Both date columns hold the result of DateUtils.parseDate applied to the JSON
                // string.
                values.put("date_modified", DateUtils.parseDate(log.getString("modifiedDate")));
            }

            if(!eventObj.isNull("type")) {
                values.put("type", eventObj.optString("type", null));
            }

            if(!eventObj.isNull("timestamp")) {
                values.put("date_created", DateUtils.parseDate(eventObj.getString("timestamp")));
            }

            if(!eventObj.isNull("users")) {
                JSONArray users = eventObj.optJSONArray("users");

                if(users != null) {
                    // Joins all users as "first last" separated by ";" and stores the result in
                    // author_last_name. For example, two users give "Ana Berg;Tom Kim".
                    StringBuilder lastNames = new StringBuilder();

                    for(int u = 0; u < users.length(); u++) {
                        JSONObject user = users.getJSONObject(u);
                        String lastName = user.optString("lastName", "");
                        String firstName = user.optString("firstName", "");

                        if(u > 0) {
                            lastNames.append(";");
                        }

                        lastNames.append(String.format("%s %s", firstName, lastName));
                    }

                    values.put("author_last_name", lastNames.toString());
                }
            }

            // save the event
            boolean exists = false;

            // Existence is checked through BaseApplication's readable database, not through the db
            // argument.
            Cursor cursor = BaseApplication.getReadableDatabase2().query(
                "tbl_cloud_event",
                new String[]{"_id"},
                "_id = ?",
                new String[]{ eventId },
                null, null, null
            );

            if(cursor != null && cursor.moveToFirst()) {
                exists = true;
            }

            if(cursor != null) {
                cursor.close();
            }

            // An insert adds _id to the values. An update matches on _id and writes only the keys
            // present in the values. Columns whose JSON fields were null or missing therefore keep
            // their stored values on update, and get their defaults on insert.
            if(!exists) {
                values.put("_id", eventId);
                db.insert("tbl_cloud_event", null, values);
            } else {
                db.update("tbl_cloud_event", values, "_id = ? ", new String[]{ eventId });
            }
        }
    }

    /**
     * The delete runs in a transaction. Any exception is printed and swallowed; endTransaction in
     * finally then ends the transaction without setTransactionSuccessful having been called.
     */
    public final void deleteExpiredEvents(SQLiteDatabase db, String folderRef, long timestamp) {
        try {
            db.beginTransaction();

            // prune outdated events of the folder older than the given timestamp
            db.delete(
                "tbl_cloud_event",
                "folder_ref_cloud = ? AND timestamp < ?",
                new String[]{ folderRef, String.valueOf(timestamp) }
            );

            db.setTransactionSuccessful();
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every row through BaseApplication's writable database, then calls
     * BaseTable.resetSequence. The method is synchronized on the class.
     */
    public static synchronized void clearAll(long pTimestamp) {
        SQLiteDatabase db = BaseApplication.getWritableDatabase2();
        db.delete("tbl_cloud_event", null, null);

        BaseTable.resetSequence();
    }
}
