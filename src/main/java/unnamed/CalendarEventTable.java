/*
 * Stores each user's calendar events in the SQLCipher table tbl_calendar_event and converts them
 * between JSON, SQLite rows and XwCalendarEvent objects. importEvents upserts JSON items one at a
 * time. Each row is keyed by a generated _id plus the user. It then copies description, categories
 * and attachments onto every row that shares the same event_id. findEvent and queryEvents read
 * rows back joined with tbl_calendar: the first fills nearly every field of one event, the second
 * builds a light list for a time window. deleteEvent and the listed-id branch of deleteEvents also
 * clear AttachmentStore data for each removed id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarEventTable extends BaseTable {
    /**
     * Passes the table name to BaseTable; the SQL strings below repeat the same literal, so a
     * rename must change every one of them.
     */
    public CalendarEventTable() {
        super("tbl_calendar_event");
    }

    /**
     * Synchronized on the class, so two calls never run their deletes at the same time. A positive
     * userId removes only that user's rows. Zero or a negative value empties the whole table, so
     * deleteByUser(0) wipes all users. No attachment cleanup happens here.
     */
    public static synchronized void deleteByUser(long userId) {
        if (userId > 0)
            BaseApplication.getWritableDatabase2().delete("tbl_calendar_event", "user_fk = ?", new String[]{Long.toString(userId)});
        else {
            BaseApplication.getWritableDatabase2().delete("tbl_calendar_event", null, null);
            // Runs only in the wipe-all branch, after the table has been emptied.
            BaseTable.resetSequence();
        }
    }

    @Override
    public String getCreateSql() {
        // The composite primary key (_id, calendar_fk, user_fk) lets one _id exist in several
        // calendars or for several users. Both foreign keys declare ON DELETE CASCADE. Times are
        // INTEGER columns, and list-like fields such as categories, attendees and alarms hold the
        // JSON array text written by importEvents.
        return "CREATE TABLE tbl_calendar_event (" +
                "_id TEXT NOT NULL," +
                "uid TEXT NOT NULL," +
                "event_id INTEGER NOT NULL," +
                "user_fk INTEGER NOT NULL," +
                "calendar_fk INTEGER NOT NULL," +
                "state TEXT," +
                "type TEXT," +
                "timezone TEXT," +
                "status TEXT," +
                "description TEXT," +
                "summary TEXT," +
                "organizer TEXT," +
                "location TEXT," +
                "private INTEGER DEFAULT 0," +
                "priority INTEGER," +
                "v_event TEXT," +
                "creator INTEGER," +
                "modifier INTEGER," +
                "date INTEGER," +
                "start INTEGER," +
                "end INTEGER," +
                "duration INTEGER," +
                "categories TEXT," +
                "created INTEGER," +
                "modified INTEGER," +
                "attendees TEXT," +
                "recurrence_dates TEXT," +
                "recurrence_rules TEXT," +
                "recurrence_exceptions TEXT," +
                "recurrence_index INTEGER," +
                "recurrence_id TEXT," +
                "alarms TEXT," +
                "resources TEXT," +
                "relationships TEXT," +
                "comments TEXT," +
                "geo_position TEXT," +
                "attachments TEXT," +
                "time_transparency TEXT," +
                "cal_file_id TEXT," +
                "url TEXT," +
                "event_ref TEXT," +
                "PRIMARY KEY (_id,calendar_fk,user_fk)," +
                "FOREIGN KEY (calendar_fk) REFERENCES tbl_calendar(_id) ON DELETE CASCADE," +
                "FOREIGN KEY (user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE" +
                ");";
    }

    @Override
    public void onUpgrade(net.zetetic.database.sqlcipher.SQLiteDatabase db, int oldVersion, int newVersion) {
        // Adds no migration of its own and relies wholly on BaseTable.onUpgrade.
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Deletes by the raw _id string, then clears attachments for that id under the given user.
     */
    public final void deleteEvent(Context context, net.zetetic.database.sqlcipher.SQLiteDatabase database, long userId, String eventId) {
        // Matches on _id alone, with no user or calendar condition, so every row with this _id is
        // removed.
        String where = "_id = ?";
        String[] whereArgs = new String[]{eventId};
        database.delete("tbl_calendar_event", where, whereArgs);
        // Attachment cleanup runs after the row delete. A failure here is only printed, so the row
        // stays deleted and the method still returns normally.
        try {
            AttachmentStore attachmentStore = new AttachmentStore(context, userId);
            attachmentStore.forEvent(eventId).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void deleteEvents(Context context, net.zetetic.database.sqlcipher.SQLiteDatabase database,
                                   boolean otherAutoDelete, long userId, List eventIds, long start, long end) {
        // joinCollection builds the text placed between the parentheses of the IN clause below.
        String inClause = joinCollection(eventIds);
        try {
            // With otherAutoDelete the list is the set to keep: every row of the user lying wholly
            // inside [start, end] whose _id is not listed is removed. For example, with window
            // 100–200 and ids [a], row b at 120–150 is deleted, while a and any event ending after
            // 200 stay. No attachments are cleared on this path.
            if (otherAutoDelete) {
                String where = "user_fk = ? AND start >= ? AND end <= ? AND _id" + String.format(" NOT IN (%s) ", inClause);
                String[] whereArgs = new String[]{Long.toString(userId), Long.toString(start), Long.toString(end)};
                database.delete("tbl_calendar_event", where, whereArgs);
            } else {
                // Without otherAutoDelete only the listed ids are deleted for this user, with no
                // time filter, and then each id's attachments are cleared.
                String where2 = "user_fk = ? AND _id".concat(String.format(" IN (%s) ", inClause));
                String[] whereArgs2 = new String[]{Long.toString(userId)};
                database.delete("tbl_calendar_event", where2, whereArgs2);
                try {
                    AttachmentStore attachmentStore = new AttachmentStore(context, userId);
                    // The unchecked cast expects String elements; any other element throws, and
                    // the inner catch then stops cleanup for the remaining ids.
                    for (String eventId : (List<String>) eventIds)
                        attachmentStore.forEvent(eventId).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the row with the highest modified value for this user and event_id, optionally
     * narrowed to the row whose _id equals recurrenceId. Returns null when nothing matches.
     */
    public final XwCalendarEvent findEvent(net.zetetic.database.sqlcipher.SQLiteDatabase database, long userId, long eventId, String recurrenceId) {
        // The join matches both the calendar id and the user, so an event whose calendar row is
        // missing for that user is not returned. LIMIT 1 means the do-while below runs at most
        // once.
        String query = "SELECT " +
                "tbl_calendar_event._id," +
                "tbl_calendar_event.uid," +
                "tbl_calendar_event.event_id," +
                "tbl_calendar_event.user_fk," +
                "tbl_calendar_event.calendar_fk," +
                "tbl_calendar_event.state," +
                "tbl_calendar_event.type," +
                "tbl_calendar_event.timezone," +
                "tbl_calendar_event.status," +
                "tbl_calendar_event.description," +
                "tbl_calendar_event.summary," +
                "tbl_calendar_event.organizer," +
                "tbl_calendar_event.location," +
                "tbl_calendar_event.private," +
                "tbl_calendar_event.priority," +
                "tbl_calendar_event.v_event," +
                "tbl_calendar_event.creator," +
                "tbl_calendar_event.modifier," +
                "tbl_calendar_event.date," +
                "tbl_calendar_event.start," +
                "tbl_calendar_event.end," +
                "tbl_calendar_event.duration," +
                "tbl_calendar_event.categories," +
                "tbl_calendar_event.created," +
                "tbl_calendar_event.modified," +
                "tbl_calendar_event.attendees," +
                "tbl_calendar_event.recurrence_dates," +
                "tbl_calendar_event.recurrence_rules," +
                "tbl_calendar_event.recurrence_exceptions," +
                "tbl_calendar_event.recurrence_index," +
                "tbl_calendar_event.recurrence_id," +
                "tbl_calendar_event.alarms," +
                "tbl_calendar_event.resources," +
                "tbl_calendar_event.relationships," +
                "tbl_calendar_event.comments," +
                "tbl_calendar_event.geo_position," +
                "tbl_calendar_event.attachments," +
                "tbl_calendar_event.time_transparency," +
                "tbl_calendar_event.cal_file_id," +
                "tbl_calendar_event.url," +
                "tbl_calendar_event.event_ref," +
                "tbl_calendar.color," +
                "tbl_calendar.name " +
                "FROM tbl_calendar_event " +
                "JOIN tbl_calendar ON tbl_calendar._id = tbl_calendar_event.calendar_fk AND tbl_calendar.user_fk = tbl_calendar_event.user_fk " +
                "WHERE tbl_calendar_event.user_fk = ? " +
                "AND tbl_calendar_event.event_id = ?" +
                (recurrenceId != null ? " AND tbl_calendar_event._id = ?" : "") +
                " ORDER BY tbl_calendar_event.modified DESC LIMIT 1;";

        String[] parameters;
        // The parameter count must match the placeholders: two without recurrenceId, three with
        // it, in WHERE-clause order.
        if (recurrenceId == null) {
            parameters = new String[]{
                    Long.toString(userId),
                    Long.toString(eventId)};
        } else {
            parameters = new String[]{
                    Long.toString(userId),
                    Long.toString(eventId),
                    recurrenceId};
        }
        Cursor cursor = database.rawQuery(query, parameters);
        XwCalendarEvent event = null;
        // Only the result-set index ties each setter to a column, so these numbers must follow the
        // SELECT order exactly: 0 is _id, 40 event_ref, 41 the calendar color, 42 the calendar
        // name.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    event = new XwCalendarEvent();

                    event.setUniqueKey(cursor.getString(0));
                    event.setUid(cursor.getString(1));
                    event.setEventId(cursor.getLong(2));
                    // Index 3 (user_fk) is skipped; the base id comes from calendar_fk at index 4.
                    event.setBaseId(cursor.getLong(4));
                    event.setEventState(cursor.getString(5));
                    event.setEventType(cursor.getString(6));
                    event.setTzId(cursor.getString(7));
                    event.setStatus(cursor.getString(8));
                    event.setDescription(cursor.getString(9));
                    event.setSummary(cursor.getString(10));
                    event.setOrganizer(cursor.getString(11));
                    event.setLocation(cursor.getString(12));
                    event.setPrivate(cursor.getInt(13) > 0);
                    event.setPriority(cursor.getInt(14));
                    event.setExtraText(cursor.getString(15));
                    // Indexes 16 and 17 (creator, modifier) are not read.
                    event.setDtStamp(cursor.getLong(18));
                    event.setStartTime(cursor.getLong(19));
                    event.setDtEnd(cursor.getLong(20));
                    // Duration is computed as end minus start rather than read from the stored
                    // column at 21; for example, start 1000 and end 4600 give 3600.
                    event.setDuration(cursor.getLong(20) - cursor.getLong(19));

                    event.setCategories(cursor.getString(22));
                    event.setCreatedStamp(cursor.getLong(23));
                    event.setLastModified(cursor.getLong(24));
                    event.setAttendeeList(cursor.getString(25));
                    event.setRecurrenceDates(cursor.getString(26));
                    event.setRecurrenceRules(cursor.getString(27));
                    event.setExceptionDates(cursor.getString(28));
                    event.setSequenceNumber(cursor.getInt(29));
                    event.setRecurrenceId(cursor.getString(30));
                    event.setAlarms(cursor.getString(31));
                    event.setResources(cursor.getString(32));
                    event.setRelatedTo(cursor.getString(33));
                    event.setComments(cursor.getString(34));
                    event.setGeographicalPosition(cursor.getString(35));
                    event.setAttachments(cursor.getString(36));
                    event.setTimeTransparency(cursor.getString(37));
                    event.setICalFileId(cursor.getString(38));
                    event.setUrl(cursor.getString(39));
                    event.setReferenceEventId(cursor.getString(40));
                    event.setColor(cursor.getString(41));
                    event.setFolderName(cursor.getString(42));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed whenever one was returned, including for an empty result.
        if (cursor != null) cursor.close();
        return event;
    }

    /**
     * Returns the user's events lying wholly inside [start, end], sorted by start and then end.
     * Each event carries only its keys, ids, summary, times and calendar color.
     */
    public final List queryEvents(net.zetetic.database.sqlcipher.SQLiteDatabase database, long userId, long start,
                                  long end, Long... calendars) {
        // A null or empty varargs array means no calendar filter, so events from all calendars
        // come back.
        boolean hasCalendars = calendars != null && calendars.length > 0;

        String calendarIds = null;
        if (hasCalendars) {
            StringBuilder cal = new StringBuilder();
            // Builds a comma list, so ids (3, 7) give "3,7", which is inlined into the IN clause.
            // A null element would throw when unboxed.
            for (long calId : calendars) {
                if (cal.length() > 0) cal.append(",");
                cal.append(Long.toString(calId));
            }

            calendarIds = cal.toString();
        }

        List events = new ArrayList();

        // This SELECT has fewer columns than the one in findEvent, so the indexes differ: summary
        // is 8, start 13, end 14, color 16.
        String query = "SELECT " +
                "tbl_calendar_event._id," +
                "tbl_calendar_event.uid," +
                "tbl_calendar_event.event_id," +
                "tbl_calendar_event.user_fk," +
                "tbl_calendar_event.calendar_fk," +
                "tbl_calendar_event.state," +
                "tbl_calendar_event.type," +
                "tbl_calendar_event.status," +
                "tbl_calendar_event.summary," +
                "tbl_calendar_event.organizer," +
                "tbl_calendar_event.location," +
                "tbl_calendar_event.private," +
                "tbl_calendar_event.priority," +
                "tbl_calendar_event.start," +
                "tbl_calendar_event.end," +
                "tbl_calendar_event.duration," +
                "tbl_calendar.color " +
                "FROM tbl_calendar_event " +
                "JOIN tbl_calendar ON tbl_calendar._id = tbl_calendar_event.calendar_fk AND tbl_calendar.user_fk = tbl_calendar_event.user_fk " +
                "WHERE tbl_calendar_event.user_fk = ?" +
                (hasCalendars ? " AND tbl_calendar_event.calendar_fk IN (" + calendarIds + ")" : "") +
                " AND tbl_calendar_event.start >= ? AND tbl_calendar_event.end <= ? " +
                "ORDER BY tbl_calendar_event.start,tbl_calendar_event.end;";

        String[] parameters = new String[]{
                Long.toString(userId),
                Long.toString(start),
                Long.toString(end)};

        Cursor cursor = database.rawQuery(query, parameters);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    XwCalendarEvent event = new XwCalendarEvent();

                    event.setUniqueKey(cursor.getString(0));
                    event.setUid(cursor.getString(1));
                    event.setEventId(cursor.getLong(2));
                    event.setBaseId(cursor.getLong(4));
                    event.setExtraFlags(22);
                    event.setSummary(cursor.getString(8));
                    event.setStartTime(cursor.getLong(13));
                    event.setDtEnd(cursor.getLong(14));
                    // Duration is again end minus start.
                    event.setDuration(cursor.getLong(14) - cursor.getLong(13));
                    event.setColor(cursor.getString(16));

                    // Added only after every setter succeeds, so a row that throws is left out of
                    // the list.
                    events.add(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return events;
    }

    /**
     * Upserts each JSON item for userId and returns the _id used for each item with a positive
     * eventId, in input order; a null array gives an empty list. A wrongly typed present field
     * throws JSONException out of the loop, and items written before it stay in the table.
     */
    public final List importEvents(Context context, net.zetetic.database.sqlcipher.SQLiteDatabase database, JSONArray items, long userId) throws JSONException {
        if (items == null)
            return new ArrayList();

        List idList = new ArrayList();

        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // A missing or non-positive eventId skips the item entirely: nothing is written and no
            // id is returned for it.
            long eventId = item.optLong("eventId", 0);
            // The uid is the default _id; it is replaced below by eventId#start when dtStart is
            // present.
            String id = item.optString("uid", "");

            if (eventId > 0) {
                ContentValues values = new ContentValues();
                values.put("uid", id);
                values.put("event_id", eventId);
                values.put("private", item.optInt("private", 0));
                values.put("status", item.optInt("status", 0));
                values.put("priority", item.optInt("priority", 0));
                values.put("creator", item.optLong("creator", 0));
                values.put("modifier", item.optLong("modifier", 0));
                // Optional fields are put only when present and non-null, so an update leaves the
                // stored value of an absent field unchanged.
                if (!item.isNull("calendarId")) values.put("calendar_fk", item.getLong("calendarId"));
                if (!item.isNull("eventType")) values.put("type", item.getString("eventType"));
                if (!item.isNull("eventState")) values.put("state", item.getString("eventState"));
                if (!item.isNull("organizer")) values.put("organizer", item.getString("organizer"));
                if (!item.isNull("url")) values.put("url", item.getString("url"));
                if (!item.isNull("summary")) values.put("summary", item.getString("summary"));
                if (!item.isNull("description")) values.put("description", item.getString("description"));
                // List fields are stored as the JSON array's text.
                if (!item.isNull("categories")) values.put("categories", item.getJSONArray("categories").toString());
                if (!item.isNull("attendeeList")) values.put("attendees", item.getJSONArray("attendeeList").toString());
                if (!item.isNull("comments")) values.put("comments", item.getJSONArray("comments").toString());
                if (!item.isNull("attachments")) {
                    values.put("attachments", item.getJSONArray("attachments").toString());
                    AppLog.print(item.getJSONArray("attachments").toString(2));
                }
                if (!item.isNull("ressources")) values.put("resources", item.getJSONArray("ressources").toString());
                if (!item.isNull("relatedTo")) values.put("relationships", item.getJSONArray("relatedTo").toString());
                if (!item.isNull("alarms")) values.put("alarms", item.getJSONArray("alarms").toString());
                if (!item.isNull("creationDate")) values.put("created", DateUtils.parseDate(item.getString("creationDate")));
                if (!item.isNull("modifiedDate")) values.put("modified", DateUtils.parseDate(item.getString("modifiedDate")));
                if (!item.isNull("location")) values.put("location", item.getString("location"));
                // the vEvent value is not stored
                item.isNull("vEvent");
                if (!item.isNull("iCalFileId")) values.put("cal_file_id", item.getString("iCalFileId"));
                // recurrence_id takes the raw dtStart text only when the item has no recurrenceId;
                // the item's own recurrenceId value is never stored.
                if (item.isNull("recurrenceId") && !item.isNull("dtStart")) values.put("recurrence_id", item.getString("dtStart"));
                if (!item.isNull("recurrenceRules")) values.put("recurrence_rules", item.getJSONArray("recurrenceRules").toString());
                if (!item.isNull("recurrenceDates")) values.put("recurrence_dates", item.getJSONArray("recurrenceDates").toString());
                if (!item.isNull("exceptionDates")) values.put("recurrence_exceptions", item.getJSONArray("exceptionDates").toString());
                if (!item.isNull("sequenceNumber")) values.put("recurrence_index", item.getInt("sequenceNumber"));
                if (!item.isNull("referenceEventId")) values.put("event_ref", item.getInt("referenceEventId"));
                // timezone must be put before the three date fields below, because each parse
                // reads it back from values; an item without tzId passes null.
                if (!item.isNull("tzId")) values.put("timezone", item.getString("tzId"));
                if (!item.isNull("timeTransparency")) values.put("time_transparency", item.getString("timeTransparency"));
                if (!item.isNull("dtStamp")) values.put("date", DateUtils.parseDateTime(item.getString("dtStamp"), values.getAsString("timezone")));
                if (!item.isNull("dtStart")) {
                    values.put("start", DateUtils.parseDateTime(item.getString("dtStart"), values.getAsString("timezone")));
                    // Each instance gets its own _id from eventId and the parsed start. For
                    // example, eventId 42 with start 1000 gives "42#1000", so instances of one
                    // recurring event become separate rows.
                    id = String.format(Locale.ROOT, "%d#%d", eventId, values.getAsLong("start"));
                    AppLog.log(XwCalendar.class, String.format("instance date: %s", item.getString("dtStart")));
                }
                if (!item.isNull("dtEnd")) values.put("end", DateUtils.parseDateTime(item.getString("dtEnd"), values.getAsString("timezone")));

                // The id is listed before the write and whatever the write below does.
                idList.add(id);

                boolean found;
                // Existence is checked through BaseApplication.getReadableDatabase2() rather than
                // the passed database, matching on _id and user only.
                Cursor cursor = BaseApplication.getReadableDatabase2().query("tbl_calendar_event", new String[]{"_id", "user_fk"}, "_id = ? AND user_fk = ? ", new String[]{id, Long.toString(userId)}, null, null, null);
                found = cursor != null && cursor.moveToFirst();
                if (cursor != null) cursor.close();

                // user_fk and _id are set only for new rows; updates keep the existing key
                // columns.
                if (!found) {
                    values.put("user_fk", userId);
                    values.put("_id", id);

                    database.insert("tbl_calendar_event", null, values);
                    AppLog.log(XwCalendar.class, String.format("insert %s (%s), tz=%s", id, values.getAsString("summary"), values.getAsString("timezone")));
                } else {
                    database.update("tbl_calendar_event", values, "_id = ? AND user_fk = ? ", new String[]{id, Long.toString(userId)});
                    AppLog.log(XwCalendar.class, String.format("update %s (%s), tz=%s", id, values.getAsString("summary"), values.getAsString("timezone")));
                }

                // Copies description, categories and attachments to every row with this event_id
                // and user, so all instances share them. getAsString returns null for a key not
                // put above, and that null is then written to those columns on all those rows.
                ContentValues updateValues = new ContentValues();
                updateValues.put("description", values.getAsString("description"));
                updateValues.put("categories", values.getAsString("categories"));
                updateValues.put("attachments", values.getAsString("attachments"));

                String uw = "event_id = ? AND user_fk = ? ";
                String[] uar = new String[]{Long.toString(eventId), Long.toString(userId)};
                database.update("tbl_calendar_event", updateValues, uw, uar);
            }
        }

        return idList;
    }
}
