/*
 * Caches tasks per user in the encrypted SQLite table tbl_task. Tasks arrive as a JSON array and
 * are upserted under a text key built from the task number. Reads come back as XwTask objects,
 * either one task or a page chosen by list, special view and summary search. Delete helpers clear
 * a user's rows, remove rows by key, or prune rows a sync did not touch. upsertFromJson stamps
 * rows with the sync timestamp, and deleteMissing later compares against that same value, so the
 * two are meant to run with one timestamp per sync.
 */
package de.almelor.project.android.xworks.components.tasks.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseApplication;
import unnamed.BaseTable;
import unnamed.DateUtils;

/**
 * Table helper whose name, given to BaseTable in the constructor, must match the literal
 * "tbl_task" used in every query below.
 */
public class TaskTable extends BaseTable {

    public TaskTable() {
        super("tbl_task");
    }

    /**
     * Synchronized on the class, so two calls to this static method cannot run at once, though the
     * instance methods are not locked by it.
     */
    public static synchronized void deleteForUser(long user_fk) {
        // Only a positive user id narrows the delete; zero or a negative id falls through and
        // empties the whole table for all users.
        if (user_fk > 0) {
            BaseApplication.getWritableDatabase2().delete("tbl_task", "user_fk = ?", new String[] {Long.toString(user_fk)});
        } else {
            BaseApplication.getWritableDatabase2().delete("tbl_task", null, null);
        }
    }

    @Override
    public String getCreateSql() {
        // The primary key spans _id, calendar_fk and user_fk, so one _id may appear once per
        // calendar for the same user. SQLite applies the ON DELETE CASCADE clauses only when
        // foreign key enforcement is on for the connection.
        return "CREATE TABLE tbl_task (_id TEXT NOT NULL,"
                + "uid TEXT NOT NULL,"
                + "task_id INTEGER NOT NULL,"
                + "user_fk INTEGER NOT NULL,"
                + "calendar_fk INTEGER NOT NULL,"
                + "state TEXT,"
                + "type TEXT,"
                + "timezone TEXT,"
                + "status TEXT,"
                + "description TEXT,"
                + "summary TEXT,"
                + "organizer TEXT,"
                + "location TEXT,"
                + "private INTEGER DEFAULT 0,"
                + "priority INTEGER,"
                + "v_task TEXT,"
                + "creator INTEGER,"
                + "modifier INTEGER,"
                + "date INTEGER,"
                + "start INTEGER,"
                + "duration INTEGER,"
                + "categories TEXT,"
                + "created INTEGER,"
                + "modified INTEGER,"
                + "completed INTEGER,"
                + "completed_percent INTEGER DEFAULT 0,"
                + "cancelled INTEGER DEFAULT 0,"
                + "due INTEGER DEFAULT 0,"
                + "request_status TEXT,"
                + "attendees TEXT,"
                + "recurrence_rules TEXT,"
                + "recurrence_index INTEGER,"
                + "alarms TEXT,"
                + "resources TEXT,"
                + "relationships TEXT,"
                + "comments TEXT,"
                + "geo_position TEXT,"
                + "attachments TEXT,"
                + "contacts TEXT,"
                + "cal_file_id TEXT,"
                + "url TEXT,"
                + "timestamp INTEGER,"
                + "PRIMARY KEY (_id,calendar_fk,user_fk),"
                + "FOREIGN KEY (calendar_fk) REFERENCES tbl_calendar(_id) ON DELETE CASCADE,"
                + "FOREIGN KEY (user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Matches on _id alone, so the row is removed for every user and calendar that holds that key;
     * the context is not used.
     */
    public final int deleteById(Context context, SQLiteDatabase db, String id) {
        return db.delete("tbl_task", "_id = ?", new String[] {id});
    }

    /**
     * Each task contributes getKey(), the same "#"+number text that upsertFromJson writes to _id;
     * as in deleteById, rows of all users holding those keys are deleted.
     */
    public final int deleteByTasks(Context context, SQLiteDatabase db, List<XwTask> tasks) {
        List<String> ids = new ArrayList<>();

        for (XwTask task : tasks) {
            ids.add(task.getKey());
        }

        return db.delete("tbl_task", "_id IN (" + joinCollection(ids) +")", null);
    }

    /**
     * Delete tasks of a user. If enabled, removes entries whose timestamp differs and whose id is not
     * in the given list (restricted to the calendar if one is given); otherwise removes the listed
     * entries of the calendar.
     * @param context application context
     * @param db database instance
     * @param enabled whether to delete entries missing from the list instead of the listed ones
     * @param user_fk user id
     * @param calendar_fk calendar id
     * @param ids task ids
     * @param timestamp sync timestamp
     * @return number of deleted rows, 0 on error
     */
    public final int deleteMissing(Context context, SQLiteDatabase db,
                              boolean enabled, long user_fk, long calendar_fk, List<String> ids, long timestamp)
    {
        // The id list is placed into the SQL text rather than bound as an argument, so its format
        // comes entirely from joinCollection.
        String idList    = joinCollection(ids);
        int    result    = 0;

        try {
            // Example of the pruning branch: with sync timestamp 1000 and ids ["#3"], row "#7"
            // stamped 900 is deleted, while "#3" and any row stamped 1000 are kept. Rows whose
            // timestamp is NULL also survive, because NULL != 1000 is not true in SQL.
            if (enabled)
            {
                // A calendar id of zero or below widens the prune to all of the user's calendars;
                // the non-enabled branch always filters by the given calendar id, whatever its
                // value.
                if (calendar_fk > 0) {
                    result = db.delete("tbl_task", "user_fk = ? AND calendar_fk = ? AND timestamp != ? AND _id" + String.format(" NOT IN (%s) ", idList),
                            new String[]{Long.toString(user_fk), Long.toString(calendar_fk), Long.toString(timestamp)});
                }
                else {
                    result = db.delete("tbl_task", "user_fk = ? AND timestamp != ? AND _id" + String.format(" NOT IN (%s) ", idList),
                            new String[]{Long.toString(user_fk), Long.toString(timestamp)});
                }
            }
            else {
                result = db.delete("tbl_task", "user_fk = ? AND calendar_fk = ? AND _id" + String.format(" IN (%s) ", idList),
                        new String[]{Long.toString(user_fk), Long.toString(calendar_fk)});
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }
    
    /**
     * Reads through BaseApplication.getReadableDatabase2() instead of the db argument. Returns
     * null when no row matches or when the task's calendar has no tbl_calendar row for the same
     * user, because the query uses an inner JOIN.
     */
    public final XwTask loadTask(Context context, SQLiteDatabase db, long userId, long taskId) {
        XwTask  task   = null;
        // When the same task_id exists in several calendars, ORDER BY modified DESC LIMIT 1 picks
        // the most recently modified row. The column positions read below follow this SELECT list,
        // not the table order: completed is index 20 and duration 21, so both lists must change
        // together.
        Cursor  cursor = BaseApplication.getReadableDatabase2().rawQuery("SELECT tbl_task._id,tbl_task.uid,tbl_task.task_id,tbl_task.user_fk,"
                + "tbl_task.calendar_fk,tbl_task.state,tbl_task.type,"
                + "tbl_task.timezone,tbl_task.status,tbl_task.description,"
                + "tbl_task.summary,tbl_task.organizer,tbl_task.location,"
                + "tbl_task.private,tbl_task.priority,tbl_task.v_task,"
                + "tbl_task.creator,tbl_task.modifier,tbl_task.date,"
                + "tbl_task.start,tbl_task.completed,tbl_task.duration,"
                + "tbl_task.categories,tbl_task.created,tbl_task.modified,"
                + "tbl_task.attendees,"
                + "tbl_task.completed_percent,tbl_task.recurrence_rules,tbl_task.recurrence_index,"
                + "tbl_task.cancelled,tbl_task.due,tbl_task.request_status,"
                + "tbl_task.alarms,tbl_task.resources,tbl_task.relationships,"
                + "tbl_task.comments,tbl_task.geo_position,tbl_task.attachments,"
                + "tbl_task.contacts,tbl_task.cal_file_id,tbl_task.url,"
                + "tbl_calendar.color,tbl_calendar.name"
                + " FROM tbl_task"
                + " JOIN tbl_calendar ON tbl_calendar._id = tbl_task.calendar_fk AND tbl_calendar.user_fk = tbl_task.user_fk"
                + " WHERE tbl_task.user_fk = ? AND tbl_task.task_id = ?"
                + " ORDER BY tbl_task.modified DESC LIMIT 1;", new String[] {Long.toString(userId), Long.toString(taskId)});

        // Because of LIMIT 1, the loop body runs at most once.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    // The task is assigned before its fields are set, so if a read throws midway,
                    // a partly filled task is still returned.
                    task = new XwTask();
                    task.setKey(cursor.getString(0));
                    task.setUid(cursor.getString(1));
                    task.setId(cursor.getLong(2));
                    task.setUserId(cursor.getLong(3));
                    task.setCalendarId(cursor.getLong(4));
                    task.setState(cursor.getString(5));
                    task.setClassification(cursor.getString(6));
                    task.setTimeZoneId(cursor.getString(7));
                    task.setStatus(cursor.getString(8));
                    task.setDescription(cursor.getString(9));
                    task.setSummary(cursor.getString(10));
                    task.setOrganizer(cursor.getString(11));
                    task.setLocation(cursor.getString(12));
                    task.setPrivate(cursor.getInt(13) > 0);
                    task.setPriority(cursor.getInt(14));
                    task.setICalData(cursor.getString(15));
                    task.setCreator(cursor.getLong(16));
                    task.setModifier(cursor.getLong(17));
                    task.setDtStamp(cursor.getLong(18));
                    task.setDtStart(cursor.getLong(19));
                    task.setCompleted(cursor.getLong(20));
                    task.setDuration(cursor.getLong(21));
                    task.setCategories(cursor.getString(22));
                    task.setCreationDate(cursor.getLong(23));
                    task.setModifiedDate(cursor.getLong(24));
                    task.setAttendeeList(cursor.getString(25));
                    task.setPercentComplete(cursor.getInt(26));
                    task.setRecurrenceRules(cursor.getString(27));
                    task.setRecurrenceIndex(cursor.getInt(28));
                    task.setCancelled(cursor.getInt(29) > 0);
                    task.setDue(cursor.getLong(30));
                    task.setRequestStatuses(cursor.getString(31));
                    task.setAlarms(cursor.getString(32));
                    task.setRessources(cursor.getString(33));
                    task.setRelatedTo(cursor.getString(34));
                    task.setComments(cursor.getString(35));
                    task.setGeographicalPosition(cursor.getString(36));
                    task.setAttachments(cursor.getString(37));
                    task.setContacts(cursor.getString(38));
                    task.setICalFileId(cursor.getString(39));
                    task.setUrl(cursor.getString(40));
                    task.setCalendarColor(cursor.getString(41));
                    task.setCalendarName(cursor.getString(42));
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        
        return task;
    }
    
    /**
     * The task ids of one page of a task list, newest due date last and tasks without a due date
     * at the end. The reserved list ids just below Long.MAX_VALUE select a view instead of a
     * list: all (…797), priority (…796), private (…795), today (…794), due until today (…793) and
     * late (…792). A non-empty search matches the summary.
     */
    public final List<Long> loadTaskIds(SQLiteDatabase db, long userId, long listId, String search, int offset, int limit) {
        // The WHERE text and the args list grow together; every "?" appended needs exactly one
        // matching args entry, in the same order.
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("user_fk = ?");
        args.add(Long.toString(userId));

        // Midnight is taken in the device's default time zone, and the due values are compared
        // with these epoch milliseconds. Example: on any day, "today" covers due from local 00:00
        // up to, but not including, the next local 00:00.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        long startOfDay = day.getTimeInMillis();
        day.add(java.util.Calendar.DATE, 1);
        long endOfDay = day.getTimeInMillis();

        if (listId == 9223372036854775796L) {
            where.append(" AND priority = 1");
        } else if (listId == 9223372036854775795L) {
            where.append(" AND private = 1");
        } else if (listId == 9223372036854775794L) {
            where.append(" AND due >= ? AND due < ?");
            args.add(Long.toString(startOfDay));
            args.add(Long.toString(endOfDay));
        } else if (listId == 9223372036854775793L) {
            where.append(" AND due > 0 AND due < ?");
            args.add(Long.toString(endOfDay));
        } else if (listId == 9223372036854775792L) {
            where.append(" AND due > 0 AND due < ? AND (state IS NULL OR state != ?)");
            // The late view compares with the current instant, not the start of the day. Its
            // "state IS NULL" arm is needed because "state != ?" is not true for a NULL state, so
            // tasks without a state would otherwise be dropped.
            args.add(Long.toString(System.currentTimeMillis()));
            // The state column holds the numeric value of the status as text, which is the form
            // upsertFromJson writes for known state names.
            args.add(String.valueOf(XwTask.Status.COMPLETED.getValue()));
        } else if (listId > 0 && listId != 9223372036854775797L) {
            where.append(" AND calendar_fk = ?");
            // Any other positive list id that is not the "all" view is treated as a calendar id. A
            // list id of zero or below adds no list filter.
            args.add(Long.toString(listId));
        }
        // The search is trimmed and wrapped in "%" for a substring match, so "  milk " becomes
        // "%milk%"; a blank search adds no filter.
        if (search != null && !search.trim().isEmpty()) {
            where.append(" AND summary LIKE ?");
            args.add("%" + search.trim() + "%");
        }

        List<Long> ids = new ArrayList<>();
        // GROUP BY task_id returns each task number once even when it sits in several calendars.
        // Tasks with a due date come first, ordered by due date, then those without one, with ties
        // ordered by summary ignoring case. Paging uses SQLite's "offset,count" form: offset -5
        // with limit 20 becomes "0,20", and a limit of 0 or less returns every row.
        Cursor cursor = db.query("tbl_task", new String[]{"task_id"}, where.toString(), args.toArray(new String[0]),
                "task_id", null, "CASE WHEN due > 0 THEN 0 ELSE 1 END, due ASC, summary COLLATE NOCASE ASC",
                limit > 0 ? Math.max(0, offset) + "," + limit : null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * The tasks of one page (see loadTaskIds), each read as loadTask reads it.
     */
    public final List<XwTask> loadTasks(Context context, SQLiteDatabase db, long userId, long listId, String search, int offset, int limit) {
        // Runs one loadTask query per id, keeping the order of loadTaskIds. An id whose calendar
        // join finds nothing is skipped, so a page may hold fewer tasks than the limit.
        List<XwTask> tasks = new ArrayList<>();
        for (long taskId : loadTaskIds(db, userId, listId, search, offset, limit)) {
            XwTask task = loadTask(context, db, userId, taskId);
            if (task != null) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    public final List<String> upsertFromJson(Context context, SQLiteDatabase db,
                                        JSONArray array, long user_fk, long timestamp) throws JSONException {
        // A null array returns an empty list instead of throwing; a malformed element still throws
        // JSONException from getJSONObject.
        if (array == null) {
            return new ArrayList<>();
        }

        List<String>        ids     = new ArrayList<String>();
        JSONObject          object  = null;

        for (int i = 0; i < array.length(); i++) {
            object = array.getJSONObject(i);

            final long      todoId          = object.optLong("toDoId", 0);
            final String    uid             = object.optString("uid");
            final String    id              = "#" + todoId;

            if (todoId <= 0L) {
                continue;
            }

            ContentValues values = new ContentValues();

            values.put("uid",                   uid);
            values.put("task_id",               todoId);
            values.put("private",               (object.optBoolean("isPrivate", false)) ? 1 : 0);
            values.put("status",                object.optInt("status", 0));
            values.put("priority",              object.optInt("priority", 0));
            values.put("creator",               object.optLong("creator", 0));
            values.put("modifier",              object.optLong("modifier", 0));

            // A timestamp of 0 or less leaves the column unchanged, so such a call does not
            // protect the row from deleteMissing's pruning by timestamp.
            if (timestamp > 0) {
                values.put("timestamp",         timestamp);
            }

            // calendar_fk is NOT NULL in the schema, so a new row needs calendarId in the JSON; on
            // update, a missing calendarId keeps the stored value.
            if (!object.isNull("calendarId")) {
                values.put("calendar_fk",       object.getLong("calendarId"));
            }

            // State
            if (!object.isNull("toDoState")) {
                // Known state names, matched ignoring case, are stored as their numeric value as
                // text, e.g. "completed" becomes the COMPLETED value. Any other string is stored
                // unchanged.
                String state = object.optString("toDoState", "1");

                if (state.equalsIgnoreCase(XwTask.Status.NEEDSACTION.name())) {
                    state = String.valueOf(XwTask.Status.NEEDSACTION.getValue());
                } else if (state.equalsIgnoreCase(XwTask.Status.INPROCESS.name())) {
                    state = String.valueOf(XwTask.Status.INPROCESS.getValue());
                } else if (state.equalsIgnoreCase(XwTask.Status.COMPLETED.name())) {
                    state = String.valueOf(XwTask.Status.COMPLETED.getValue());
                }

                values.put("state",             state);
            }

            if (!object.isNull("organizer"))
                values.put("organizer",         object.getString("organizer"));
            if (!object.isNull("url"))
                values.put("url",               object.getString("url"));
            if (!object.isNull("summary"))
                values.put("summary",           object.getString("summary"));
            if (!object.isNull("description"))
                values.put("description",       object.getString("description"));
            if (!object.isNull("categories"))
                values.put("categories",        object.getJSONArray("categories").toString());
            if (!object.isNull("attendeeList"))
                values.put("attendees",         object.getJSONArray("attendeeList").toString());
            if (!object.isNull("attachments"))
                values.put("attachments",       object.getJSONArray("attachments").toString());
            if (!object.isNull("ressources"))
                values.put("resources",         object.getJSONArray("ressources").toString());
            if (!object.isNull("relatedTo"))
                values.put("relationships",     object.getJSONArray("relatedTo").toString());
            if (!object.isNull("alarms"))
                values.put("alarms",            object.getJSONArray("alarms").toString());
            if (!object.isNull("creationDate"))
                values.put("created",           DateUtils.parseDate(object.getString("creationDate")));
            if (!object.isNull("modifiedDate"))
                values.put("modified",          DateUtils.parseDate(object.getString("modifiedDate")));
            if (!object.isNull("location"))
                values.put("location",          object.getString("location"));

            // vToDo is not stored
            object.isNull("vToDo");

            if (!object.isNull("iCalFileId"))
                values.put("cal_file_id",       object.getString("iCalFileId"));
            if (!object.isNull("recurrenceRules"))
                values.put("recurrence_rules",  object.getJSONArray("recurrenceRules").toString());
            if (!object.isNull("sequenceNumber"))
                values.put("recurrence_index",  object.getInt("sequenceNumber"));
            // tzId must be put before the date-time fields below, because they read the zone back
            // from values. Without a tzId, getAsString returns null for the zone.
            if (!object.isNull("tzId"))
                values.put("timezone",          object.getString("tzId"));
            if (!object.isNull("completed"))
                values.put("completed",         DateUtils.parseDateTime(object.getString("completed"), values.getAsString("timezone")));
            if (!object.isNull("percentComplete"))
                values.put("completed_percent", object.getInt("percentComplete"));
            if (!object.isNull("isCancelled"))
                values.put("cancelled",         object.getBoolean("isCancelled") ? 1 : 0);
            if (!object.isNull("contacts"))
                values.put("contacts",          object.getJSONArray("contacts").toString());
            if (!object.isNull("comments"))
                values.put("comments",          object.getJSONArray("comments").toString());
            if (!object.isNull("class"))
                values.put("type",              object.getString("class"));
            if (!object.isNull("due"))
                values.put("due",               DateUtils.parseDate(object.getString("due")));
            if (!object.isNull("requestStatuses"))
                values.put("request_status",    object.getString("requestStatuses"));
            if (!object.isNull("dtStamp"))
                values.put("date",              DateUtils.parseDateTime(object.getString("dtStamp"), values.getAsString("timezone")));
            if (!object.isNull("dtStart"))
                values.put("start",             DateUtils.parseDateTime(object.getString("dtStart"), values.getAsString("timezone")));
            if (!object.isNull("duration"))
                values.put("duration",          DateUtils.zeroDuration(object.getString("duration")));

            // The id is recorded before the write, so it is returned even if the insert or update
            // later affects no row.
            ids.add(id);

            // insert if the task does not exist yet for this user, else update
            Cursor cursor = BaseApplication.getReadableDatabase2()
                    .query("tbl_task",
                            new String[]{"_id", "user_fk"},
                            "_id = ? AND user_fk = ? ",
                            new String[]{id, Long.toString(user_fk)}, null, null, null);

            // The existence check reads through BaseApplication.getReadableDatabase2() and matches
            // _id and user only, so a row of the same task in any calendar counts as existing.
            boolean exists = (cursor != null && cursor.moveToFirst());

            if (cursor != null) {
                cursor.close();
            }

            // Only a new row gets user_fk and _id; the update path leaves them to the WHERE
            // clause.
            if (!exists) {
                values.put("user_fk", user_fk);
                values.put("_id", id);
                db.insert("tbl_task", null, values);
            } else {
                // An update writes only the keys present in values, so fields missing or null in
                // the JSON keep their stored contents. The update changes every calendar's row
                // with this key for the user.
                db.update("tbl_task", values, "_id = ? AND user_fk = ? ", new String[]{id, Long.toString(user_fk)});
            }
        }

        return ids;
    }

    public final void updateState(Context context, SQLiteDatabase db, long user_fk, XwTask task)
    {
        ContentValues values = new ContentValues();

        values.put("state", task.getState());
        values.put("priority", task.getPriority());
        // Setting modified to now makes this row the newest, so loadTask's ORDER BY modified DESC
        // picks it when the task exists in several calendars.
        values.put("modified", System.currentTimeMillis());

        // Only state, priority and modified change; the row is matched by the task's key and the
        // given user, not by calendar.
        db.update("tbl_task", values, "_id = ? AND user_fk = ? ", new String[] {task.getKey(), Long.toString(user_fk)});
    }
}
